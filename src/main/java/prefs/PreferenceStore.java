/*
 * The preferences are opened during construction, so a store needs a running Gdx.app; flush writes
 * pending changes to storage.
 */
package prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Base of the stores kept in the platform's preferences.
 */
public abstract class PreferenceStore {

    protected final Preferences preferences = Gdx.app.getPreferences("checkers.settings");

    public final void flush() {
        preferences.flush();
    }
}
