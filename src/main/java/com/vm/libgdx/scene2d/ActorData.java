/*
 * Fluent holder for an actor's position data plus one arbitrary extra object. Each setter returns
 * this so calls can be chained.
 */
package com.vm.libgdx.scene2d;

public class ActorData {
    private Object otherData;
    private PositionData positionData;

    public ActorData position(Placement placement, float x, float y) {
        return position(new PositionData(placement, x, y));
    }
    /**
     * The default coordinates become the portrait pair in PositionData.
     */
    public ActorData position(Placement placement, float defaultX, float defaultY, float landscapeX, float landscapeY) {
        return position(new PositionData(placement, defaultX, defaultY, landscapeX, landscapeY));
    }
    public ActorData position(PositionData positionData) {
        this.positionData = positionData;
        return this;
    }
    public PositionData getPositionData() {
        return positionData;
    }

    public ActorData otherData(Object otherData) {
        this.otherData = otherData;
        return this;
    }
    public Object getOtherData() {
        return otherData;
    }
}
