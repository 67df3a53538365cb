/*
 * Groups the state of one named motion: two boolean holders, progress, start time and scale, plus
 * source and target anchors; the four source and target timestamps start at -1.
 */
package unnamed;

public final class MotionTrack {
	public final StateHolder activeFlag = AppUtil.stateOf(Boolean.TRUE);
	public final StateHolder inactiveFlag = AppUtil.stateOf(Boolean.FALSE);
	public final FloatValueState progress = new FloatValueState(0.0f);
	public final LongValueState startTime = new LongValueState(0L);
	public final FloatValueState scale = new FloatValueState(1.0f);
	public final Anchor sourceAnchor;
	public final Anchor targetAnchor;
	public long startSourceTime = -1;
	public long endSourceTime = -1;
	public long startTargetTime = -1;
	public long endTargetTime = -1;

	public MotionTrack(String name) {
		// A name of "fade" labels the anchors "fade source" and "fade target".
		this.sourceAnchor = new Anchor(name.concat(" source"));
		this.targetAnchor = new Anchor(name.concat(" target"));
	}
}
