// Stand-in for the UC game SDK's callback: a status code (0 is success) and its data.
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
