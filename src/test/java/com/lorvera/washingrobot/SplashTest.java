/*
 * Tests the consent dialog SplashActivity shows on a fresh install. Accepting stores consent,
 * routes to LoginActivity and is not asked again on the next start. Declining finishes without
 * storing consent or routing on. The user-agreement link in the dialog text opens WebActivity with
 * the agreement URL and title.
 */
package com.lorvera.washingrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lorvera.baselibrary.data.AgreeCache;
import com.lorvera.washingrobot.ui.login.LoginActivity;
import com.lorvera.washingrobot.ui.web.WebActivity;

import org.junit.Test;

/** Consent at the first start, the agreement pages. */
public class SplashTest extends AppTestBase {

    @Test
    public void firstStartAsksConsentAndAcceptingOpensLoginOnce() {
        SplashActivity splash = start(SplashActivity.class);
        // start() has already idled the main looper, so the dialog shown during setup is the
        // latest one.
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());

        click(consent.findViewById(R.id.mBtnConfirm));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, LoginActivity.class);
        assertFalse(AgreeCache.needAgree());

        // the next start goes straight on, without asking again
        Dialog before = latestDialog();
        SplashActivity again = start(SplashActivity.class);
        // The latest dialog is the same object before and after, which proves the second start
        // showed no new dialog.
        assertEquals(before, latestDialog());
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, LoginActivity.class);
    }

    @Test
    public void decliningFinishesWithoutStoringConsent() {
        SplashActivity splash = start(SplashActivity.class);
        click(latestDialog().findViewById(R.id.mBtnCancel));
        assertTrue(splash.isFinishing());
        assertTrue(AgreeCache.needAgree());
        // Lets pending requests and posted tasks finish before checking that nothing was started
        // after all.
        settle();
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void userAgreementLinkOpensItsPage() {
        SplashActivity splash = start(SplashActivity.class);
        TextView text = latestDialog().findViewById(R.id.mTvText);
        Spanned spanned = (Spanned) text.getText();
        String protocol = splash.getString(R.string.user_protocol);
        // The span covering the first character of the protocol text is the one for that link.
        int at = spanned.toString().indexOf(protocol);
        ClickableSpan link = spanned.getSpans(at, at + 1, ClickableSpan.class)[0];
        link.onClick(text);

        WebActivity web = next(splash, WebActivity.class);
        // Only the prefix is compared, so the lang value is left open.
        assertTrue(web.getIntent().getStringExtra(WebActivity.WEBURL).startsWith(server.baseUrl() + "about/useragreement?lang="));
        assertEquals(protocol, web.getIntent().getStringExtra(WebActivity.WEBTITLE));
    }
}
