/*
 * Builds an analog clock as a scene2d group centered on its own origin: a face, minute and hour
 * hands, an optional seconds hand and an optional pin, each an image from the texture atlas.
 * Endless rotate actions keep the hands turning between updates, while updateTime and showTime
 * snap them to the real time in the chosen zone. Protected hooks let subclasses add a background,
 * move hand pivots, drop the seconds hand or add a pin. setTheme swaps every image for a numbered
 * variant.
 */
package com.vm.libgdx.clock;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.vm.clock.ClockSettings;
import com.vm.clock.TimeZoneInfo;
import com.vm.libgdx.GdxWallpaperStage;
import com.vm.libgdx.util.Gdx2dUtil;
import com.vm.time.ICalendar;
import com.vm.time.ITimeZone;
import com.vm.time.JavaCalendarFactory;
import com.vm.time.JavaTimeZone;

public class Clock extends Group implements IClock {

    /**
     * Minutes in one full turn of the hour hand, so the hour angle comes from the time of day
     * modulo 720.
     */
    private static final float HALF_DAY_MINUTES = 720f;
    private static final float HOUR_MINUTES = 60f;
    private Image face;
    private Image minutesHand;
    private Image hoursHand;
    private Image secondsHand;
    private ITimeZone timeZone;

    /**
     * The background is added first so it draws under everything. -1 is passed to the origin hooks
     * because no numbered image has been chosen yet.
     */
    public Clock(TextureAtlas atlas, GdxWallpaperStage stage) {
        addBackground(atlas, stage);

        face = stage.createImageActor(atlas, "clockface");
        placeAtCenter(face);
        addActor(face);

        minutesHand = createHand(atlas, "hand_minutes", getMinutesHandOriginY(-1), stage);
        // Negative degrees turn clockwise. A full turn every 3600 seconds matches a real minute
        // hand, so the hand keeps moving between calls to updateTime; the hour hand takes 43200
        // seconds and the seconds hand 60.
        minutesHand.addAction(Actions.forever(Actions.rotateBy(-360, 3600f)));
        addActor(minutesHand);

        hoursHand = createHand(atlas, "hand_hours", getHoursHandOriginY(-1), stage);
        hoursHand.addAction(Actions.forever(Actions.rotateBy(-360, 43200f)));
        addActor(hoursHand);

        if (haveSecondsHand()) {
            secondsHand = createHand(atlas, "hand_seconds", getSecondsHandOriginY(-1), stage);
            secondsHand.addAction(Actions.forever(Actions.rotateBy(-360, 60f)));

            // Inserting right after the face draws the seconds hand beneath the minute and hour
            // hands; otherwise it lands on top of them.
            if (isSecondsHandBelow())
                addActorAfter(face, secondsHand);
            else
                addActor(secondsHand);
        }

        if (havePin()) {
            Image pin = stage.createImageActor(atlas, "pin");
            // The pin's own center sits on the group origin, which is where every hand pivots.
            pin.setPosition(-pin.getWidth() * 0.5f, -pin.getHeight() * 0.5f);
            addActor(pin);
        }

        // The clock shows the default zone until setTimeZone or setSettings replaces it.
        timeZone = new JavaTimeZone(TimeZoneInfo.getDefault().getTimeZone());
    }

    protected void addBackground(TextureAtlas atlas, GdxWallpaperStage stage) {
        /** override me if you like **/
    }

    protected boolean isSecondsHandBelow() {
        return true;
    }

    /**
     * Draw order changes only by removing and re-adding: true puts the seconds hand just above the
     * face, false just above the hour hand. It expects a seconds hand to exist.
     */
    protected void setSecondsHandZ(boolean bottom) {
        removeActor(secondsHand);
        if (bottom)
            addActorAfter(face, secondsHand);
        else
            addActorAfter(hoursHand, secondsHand);
    }

    protected float getHoursHandOriginY(int imageNumber) {
        return 0f;
    }

    protected float getMinutesHandOriginY(int imageNumber) {
        return 0f;
    }

    protected float getSecondsHandOriginY(int imageNumber) {
        return 0f;
    }

    protected boolean haveSecondsHand() {
        return true;
    }

    protected boolean havePin() {
        return false;
    }


    private Image createHand(TextureAtlas atlas, String atlasRegionName, float yOrigin, GdxWallpaperStage stage) {
        Image hand = stage.createImageActor(atlas, atlasRegionName);
        placeHand(hand, yOrigin);
        return hand;
    }

    /**
     * Moves the pivot onto the group origin: a hand 10 wide with yOrigin 20 gets origin (5, 20)
     * and position (-5, -20), so it spins about (0, 0).
     */
    private void placeHand(Image hand, float yOrigin) {
        hand.setOrigin(hand.getWidth() * 0.5f, yOrigin);
        hand.setPosition((-hand.getWidth() * 0.5f), (-yOrigin));
    }

    protected void placeAtCenter(Actor actor) {
        actor.setPosition(-actor.getWidth() * 0.5f, -actor.getHeight() * 0.5f);
    }

    public void setTimeZone(ITimeZone timeZone) {
        this.timeZone = timeZone;
        updateTime();
    }

    @Override
    public void updateTime() {
        ICalendar time = JavaCalendarFactory.get().createCurrentTime();
        time.setTimeZone(timeZone);
        showTime(time);
    }

    /**
     * For 2:15:30, dayMinutes is 135.5: hour hand -360*135.5/720 = -67.75°, minute hand
     * -360*15.5/60 = -93°, seconds hand -360*0.5 = -180°.
     */
    protected void showTime(ICalendar time) {
        final float dayMinutes = time.getDayMinutes();

        hoursHand.setRotation((-360 * (dayMinutes % HALF_DAY_MINUTES)) / HALF_DAY_MINUTES);
        minutesHand.setRotation((-360 * (dayMinutes % HOUR_MINUTES)) / HOUR_MINUTES);

        if (secondsHand != null)
            secondsHand.setRotation(-360 * (dayMinutes % 1));
    }

    /**
     * One theme number selects the matching variant of every image; the seconds hand is skipped
     * when this clock has none.
     */
    public void setTheme(int theme, TextureAtlas atlas) {
        setFaceImageNumber(theme, atlas);
        setHoursHandImageNumber(theme, atlas);
        setMinutesHandImageNumber(theme, atlas);

        if (secondsHand != null)
            setSecondsHandImageNumber(theme, atlas);
    }

    /**
     * The face is re-centered because the new image may differ in size.
     */
    public void setFaceImageNumber(int number, TextureAtlas atlas) {
        Gdx2dUtil.setDrawable(face, Gdx2dUtil.getDrawable(atlas, "clockface", number));
        placeAtCenter(face);
    }

    public void setHoursHandImageNumber(int number, TextureAtlas atlas) {
        Gdx2dUtil.setDrawable(hoursHand, Gdx2dUtil.getDrawable(atlas, "hand_hours", number));
        placeHand(hoursHand, getHoursHandOriginY(number));
    }

    public void setMinutesHandImageNumber(int number, TextureAtlas atlas) {
        Gdx2dUtil.setDrawable(minutesHand, Gdx2dUtil.getDrawable(atlas, "hand_minutes", number));
        placeHand(minutesHand, getMinutesHandOriginY(number));
    }

    public void setSecondsHandImageNumber(int number, TextureAtlas atlas) {
        Gdx2dUtil.setDrawable(secondsHand, Gdx2dUtil.getDrawable(atlas, "hand_seconds", number));
        placeHand(secondsHand, getSecondsHandOriginY(number));
    }

    protected Image getFace() {
        return face;
    }

    protected Image getSecondsHand() {
        return secondsHand;
    }

    /**
     * Half the face width, scaled by the group's horizontal scale, so it tracks setScale.
     */
    public float getRadius() {
        return face.getWidth() * getScaleX() * 0.5f;
    }

    @Override
    public void setSettings(ClockSettings settings) {
        setVisible(settings.isVisible());
        setTimeZone(new JavaTimeZone(settings.getTimeZoneInfo().getTimeZone()));
    }
}
