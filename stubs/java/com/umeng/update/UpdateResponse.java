// Stand-in for the umeng update service's answer: the version that is offered.
package com.umeng.update;

public class UpdateResponse {
	public final String version;

	public UpdateResponse(String version) {
		this.version = version;
	}
}
