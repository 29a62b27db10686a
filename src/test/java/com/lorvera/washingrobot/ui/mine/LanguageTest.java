/*
 * Changes the language from Settings on the Mine tab, saves it, and checks that Main restarts as a
 * fresh task and that the choice holds afterwards: in the Settings row, in the screen titles, and
 * in the language the restarted app sends with its device status request.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;

/** Change the app's language from the Mine tab's settings. */
public class LanguageTest extends Mine2TestBase {

    @Test
    public void pickedLanguageRestartsMainAndStaysAfterIt() {
        MainActivity main = mineTab("admin");
        click(mine(main, R.id.menu_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        // the host's locale (en-US) chose English at the first start
        assertEquals("English", text(setting, R.id.tv_language));

        click(setting, R.id.ll_language);
        LanguageActivity language = next(setting, LanguageActivity.class);
        TextView save = language.findViewById(R.id.title_menu_text);
        // Save stays disabled while the stored language is the marked row, so it can only be
        // tapped after a different row is picked.
        assertFalse("the stored language is already chosen", save.isEnabled());
        RecyclerView rows = language.findViewById(R.id.rv_content);
        // Position 5 is the sixth row; row() scrolls it into view and lays the list out first, so
        // the tap works even if the row starts below the screen.
        click(row(rows, 5).findViewById(R.id.rl_content));
        assertEquals("Français", ((TextView) row(rows, 5).findViewById(R.id.tv_name)).getText().toString());
        assertTrue(save.isEnabled());
        click(save);

        // peek leaves the started intent queued rather than taking it off.
        Intent restart = shadowOf(language).peekNextStartedActivity();
        // Together these flags clear the old back stack, so the new Main is the only screen and is
        // built again under the new locale.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        MainActivity again = next(language, MainActivity.class);
        openMine(again);
        assertEquals("fr_FR", server.last("device/usestatus").language);
        click(mine(again, R.id.menu_setting));
        SettingActivity settingAgain = next(again, SettingActivity.class);
        assertEquals("Français", text(settingAgain, R.id.tv_language));
        // the screens now show their texts in French
        assertEquals("Paramètres", text(settingAgain, R.id.title_text));
    }
}
