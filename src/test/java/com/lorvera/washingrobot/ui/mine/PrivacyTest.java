/*
 * Opens the privacy page from the Mine tab and checks that the policy link starts the in-app web
 * screen. The web screen gets the server's about/private address with the language as a query
 * parameter, and the policy's title.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;

import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.web.WebActivity;

import org.junit.Test;

/** The privacy page and the texts it opens. */
public class PrivacyTest extends Mine2TestBase {

    @Test
    public void privacyPageOpensThePolicyInTheAppsLanguage() {
        MainActivity main = mineTab("admin");
        click(mine(main, R.id.privacy));
        PrivacyActivity privacy = next(main, PrivacyActivity.class);
        click(privacy, R.id.ll_privacy_policy);

        WebActivity web = next(privacy, WebActivity.class);
        // The lang parameter is en_US, the locale these tests run in, appended to the server's
        // base address.
        assertEquals(server.baseUrl() + "about/private?lang=en_US", web.getIntent().getStringExtra(WebActivity.WEBURL));
        assertEquals(privacy.getString(R.string.privacy_policy), web.getIntent().getStringExtra(WebActivity.WEBTITLE));
    }
}
