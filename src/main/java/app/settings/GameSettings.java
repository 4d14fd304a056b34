/*
 * Keeps the game's persisted options and its play and win counters in memory, mirroring each one
 * in the preference store under its own key. The constructor reads every key and routes it through
 * the matching setter, so after construction the fields and the store agree. Each setter writes
 * the key, flushes, and only then updates its field, so a getter returns the last value passed in.
 * Getters never read the store after construction.
 */
package app.settings;

import prefs.PreferenceStore;

public final class GameSettings extends PreferenceStore {

    private int boardSize;
    private int firstPColor;
    /**
     * The initializer runs before the constructor, which then replaces 1 with the stored theme, or
     * with 0 when the key is absent.
     */
    private int theme = 1;
    private int ambience;
    private int gameMode;
    /**
     * Counters are stored exactly as given and no method here increments them, so callers pass the
     * new total, e.g. setGamePlayed(getGamePlayed() + 1).
     */
    private int gamePlayed;
    private int gameWon;
    /**
     * Like theme, this initializer is overwritten by the constructor's read.
     */
    private boolean mandatoryCapture = true;
    private boolean showLegalNode = true;
    private int viewMode;
    private boolean soundOn = true;
    private boolean introShown;

    /**
     * Loading goes through the setters, so each value read is written back and flushed again. That
     * makes twelve flushes per construction. A missing key yields 0, or false for mandatory
     * capture, or true for legal-node display and sound.
     */
    public GameSettings() {
        this.setBoardSize(preferences.getInteger("boardSize", 0));
        this.setFirstPColor(preferences.getInteger("firstPColor", 0));
        this.setTheme(preferences.getInteger("theme", 0));
        this.setAmbience(preferences.getInteger("ambience", 0));
        this.setGameMode(preferences.getInteger("gameMode", 0));
        this.setGamePlayed(preferences.getInteger("gamePlayed", 0));
        this.setGameWon(preferences.getInteger("gameWon", 0));
        this.setMandatoryCapture(preferences.getBoolean("isMandatoryCapture", false));
        this.setShowLegalNode(preferences.getBoolean("isShowLegalNode", true));
        this.setViewMode(preferences.getInteger("viewMode", 0));
        this.setSoundOn(preferences.getBoolean("isSoundOn", true));
        this.setIntroShown(preferences.getBoolean("isIntroShown", false));
    }

    public final int getBoardSize() {
        return boardSize;
    }

    public final int getFirstPColor() {
        return firstPColor;
    }

    public final int getGameMode() {
        return gameMode;
    }

    public final int getGamePlayed() {
        return gamePlayed;
    }

    public final int getGameWon() {
        return gameWon;
    }

    public final int getTheme() {
        return theme;
    }

    public final boolean isMandatoryCapture() {
        return mandatoryCapture;
    }

    public final boolean isShowLegalNode() {
        return showLegalNode;
    }

    /**
     * Follows the same put, flush, then assign pattern as every setter. Because the field is
     * assigned last, a store call that throws leaves the in-memory value unchanged.
     */
    public final void setAmbience(int ambience) {
        preferences.putInteger("ambience", ambience);
        preferences.flush();
        this.ambience = ambience;
    }

    public final void setBoardSize(int boardSize) {
        preferences.putInteger("boardSize", boardSize);
        preferences.flush();
        this.boardSize = boardSize;
    }

    public final void setFirstPColor(int firstPColor) {
        preferences.putInteger("firstPColor", firstPColor);
        preferences.flush();
        this.firstPColor = firstPColor;
    }

    public final void setGameMode(int gameMode) {
        preferences.putInteger("gameMode", gameMode);
        preferences.flush();
        this.gameMode = gameMode;
    }

    public final void setGamePlayed(int gamePlayed) {
        preferences.putInteger("gamePlayed", gamePlayed);
        preferences.flush();
        this.gamePlayed = gamePlayed;
    }

    public final void setGameWon(int gameWon) {
        preferences.putInteger("gameWon", gameWon);
        preferences.flush();
        this.gameWon = gameWon;
    }

    /**
     * Boolean keys carry an "is" prefix that the field names lack. Changing a key string makes the
     * constructor fall back to its default for values saved under the old key.
     */
    public final void setMandatoryCapture(boolean mandatoryCapture) {
        preferences.putBoolean("isMandatoryCapture", mandatoryCapture);
        preferences.flush();
        this.mandatoryCapture = mandatoryCapture;
    }

    public final void setShowLegalNode(boolean showLegalNode) {
        preferences.putBoolean("isShowLegalNode", showLegalNode);
        preferences.flush();
        this.showLegalNode = showLegalNode;
    }

    public final void setTheme(int theme) {
        preferences.putInteger("theme", theme);
        preferences.flush();
        this.theme = theme;
    }

    public final int getAmbience() {
        return ambience;
    }

    public final int getViewMode() {
        return viewMode;
    }

    public final boolean getSoundOn() {
        return soundOn;
    }

    /**
     * This value is read once at construction, and after that only setIntroShown changes it.
     */
    public final boolean getIntroShown() {
        return introShown;
    }

    public final void setViewMode(int viewMode) {
        preferences.putInteger("viewMode", viewMode);
        preferences.flush();
        this.viewMode = viewMode;
    }

    public final void setSoundOn(boolean soundOn) {
        preferences.putBoolean("isSoundOn", soundOn);
        preferences.flush();
        this.soundOn = soundOn;
    }

    /**
     * Flips the current field value and persists it through setSoundOn, so each toggle does one
     * put and one flush.
     */
    public final void toggleSound() {
        setSoundOn(!soundOn);
    }

    public final void setIntroShown(boolean introShown) {
        preferences.putBoolean("isIntroShown", introShown);
        preferences.flush();
        this.introShown = introShown;
    }

}
