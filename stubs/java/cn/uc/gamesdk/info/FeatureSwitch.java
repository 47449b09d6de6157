// Stand-in for the UC game SDK's feature switches; the stand-in has no features to switch.
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
