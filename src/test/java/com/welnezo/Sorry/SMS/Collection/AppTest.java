/*
 * Robolectric tests drive the app from its launcher by clicking views, then build each following
 * screen from the intent its predecessor recorded, so extras pass through as they would at
 * runtime. The expected rows, counts and texts are the contents of the bundled database. Favourite
 * flags live in that database file and carry over from one screen to the next within a test. The
 * helpers launcher, categories, category and message chain these steps, and next consumes one
 * recorded intent per call.
 */
package com.welnezo.Sorry.SMS.Collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the app's jobs from its launcher, each screen built from the intent the one before started. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String PACKAGE = "com.welnezo.Sorry.SMS.Collection";
    private static final String STORE_LINK =
            "(https://play.google.com/store/apps/details?id=" + PACKAGE + ")";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherPutsDatabaseInPlaceAndStartsTheThreeScreens() throws Exception {
        // Resolving the launcher through the package manager, rather than naming MainActivity,
        // also covers the manifest entry that makes a screen the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(PACKAGE);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Activity main = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // The file existing right after setup shows the copy ran during onCreate.
        assertTrue(app.getDatabasePath(MessagesAdapter.MYDATABASE_NAME).exists());

        main.findViewById(R.id.categories).performClick();
        assertEquals(4, list(next(main, CategoryActivity.class), R.id.catelist).getCount());
        main.findViewById(R.id.random).performClick();
        assertEquals(3, list(next(main, RandomActivity.class), R.id.randomlist).getCount());
        main.findViewById(R.id.favourites).performClick();
        // Only checks that the favourites screen starts; its contents depend on earlier
        // favourites.
        next(main, FavouriteActivity.class);
    }

    @Test
    public void listScreensKeepOneBannerWhenShownAgain() throws Exception {
        Activity main = launcher();
        List<Intent> screens = new ArrayList<>();
        for (int button : new int[] {R.id.categories, R.id.random, R.id.favourites}) {
            main.findViewById(button).performClick();
            screens.add(shadowOf(main).getNextStartedActivity());
        }
        CategoryActivity categories = categories();
        list(categories, R.id.catelist).performItemClick(null, 0, 0);
        screens.add(shadowOf(categories).getNextStartedActivity());
        for (Intent screen : screens) {
            String name = screen.getComponent().getClassName();
            // Runs each screen through a full stop and restart, so a banner added again on start
            // or resume would be counted twice.
            ViewGroup layout = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class), screen)
                    .setup().pause().stop().restart().start().resume().get()
                    .findViewById(R.id.mainLayout);
            // Counts only direct children of mainLayout.
            int banners = 0;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof AdView) {
                    banners++;
                }
            }
            assertEquals(name, 1, banners);
        }
    }

    @Test
    public void categoriesShowEachWithItsCount() {
        assertEquals(Arrays.asList("3 Sorry SMS", "1 Sorry for Family", "2 Sorry for Friends",
                "3 Sorry for Love"), rows(list(categories(), R.id.catelist)));
    }

    @Test
    public void tappingCategoryListsItsMessagesByNumber() {
        // Position 2 is Sorry for Friends, whose count of 2 matches its two rows, messages 4 and
        // 5.
        assertEquals(Arrays.asList(
                "4 Friend, I let you down. Sorry, the next coffee is on me.",
                "5 I should have called. Sorry for going quiet."),
                rows(list(category(2), R.id.randomlist)));
    }

    @Test
    public void tappingMessageShowsWholeTextWithLineBreaksAndNumber() {
        SMSViweActivity message = message();
        // The shown text must hold a real newline, and the number is shown as the string 7.
        assertEquals("Sorry for the harsh words.\nYou deserve only kind ones.",
                text(message, R.id.sms));
        assertEquals("7", text(message, R.id.number));
    }

    @Test
    public void copyPutsTextOnClipboard() {
        SMSViweActivity message = message();
        message.findViewById(R.id.smscopy).performClick();
        ClipboardManager clipboard =
                (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(message, R.id.sms), clipboard.getText().toString());
        assertEquals("Text Copy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareMessageOffersItWithAppNameAndStoreLink() {
        SMSViweActivity message = message();
        message.findViewById(R.id.smsshare).performClick();
        // Shared text is the message, a newline, a dash with the app name, a newline, then the
        // store link in parentheses.
        assertEquals(text(message, R.id.sms) + "\n-" + app.getString(R.string.app_name) + "\n"
                + STORE_LINK, sharedText(message));
    }

    @Test
    public void favouriteMarksRowAndOpensFavouritesListingIt() {
        SMSViweActivity message = message();
        message.findViewById(R.id.smsfav).performClick();
        assertEquals("Add Favourites Successfully", ShadowToast.getTextOfLatestToast());
        // favourites counts the rows flagged "1", so exactly message 7 is marked.
        assertEquals(1, favourites());
        assertEquals(Arrays.asList("7 Sorry for the harsh words.\nYou deserve only kind ones."),
                rows(list(next(message, FavouriteActivity.class), R.id.favlist)));
    }

    @Test
    public void favouritesKeptAfterRestartAndOpenWhenTapped() {
        // Launching first puts the database file in place before the adapter opens it.
        launcher();
        MessagesAdapter adapter = new MessagesAdapter(app).open();
        // Flags row 5 directly; the second launch below must keep this change rather than copy the
        // asset over it.
        adapter.updateByRow(5, "1");
        adapter.close();

        Activity restarted = launcher();
        restarted.findViewById(R.id.favourites).performClick();
        FavouriteActivity favourites = next(restarted, FavouriteActivity.class);
        assertEquals(Arrays.asList("5 I should have called. Sorry for going quiet."),
                rows(list(favourites, R.id.favlist)));
        // The first and only row opens message 5 with its number passed along.
        list(favourites, R.id.favlist).performItemClick(null, 0, 0);
        SMSViweActivity message = next(favourites, SMSViweActivity.class);
        assertEquals("5", text(message, R.id.number));
        assertEquals("I should have called. Sorry for going quiet.", text(message, R.id.sms));
    }

    @Test
    public void favouritesAreEmptyBeforeAnyIsAdded() {
        Activity main = launcher();
        main.findViewById(R.id.favourites).performClick();
        assertEquals(0, list(next(main, FavouriteActivity.class), R.id.favlist).getCount());
    }

    @Test
    public void favouriteOfMessageWithoutNumberLeavesTableAsItWas() {
        launcher();
        // A position that is not a number must mark no row, leaving the count at zero.
        Intent intent = new Intent(app, SMSViweActivity.class)
                .putExtra("sms", "text").putExtra("position", "none");
        SMSViweActivity message =
                Robolectric.buildActivity(SMSViweActivity.class, intent).setup().get();
        message.findViewById(R.id.smsfav).performClick();
        assertEquals(0, favourites());
    }

    @Test
    public void randomListsSorrySmsAndOpensOne() {
        Activity main = launcher();
        main.findViewById(R.id.random).performClick();
        RandomActivity random = next(main, RandomActivity.class);
        assertEquals(Arrays.asList(
                "1 I am sorry. I was wrong, and I hope you can forgive me.",
                "2 Sorry for today.\nTomorrow I will do better.",
                "3 One small word, a big meaning: sorry."), rows(list(random, R.id.randomlist)));
        // Position 1 is the second row, message 2, whose text has a line break.
        list(random, R.id.randomlist).performItemClick(null, 1, 0);
        assertEquals("Sorry for today.\nTomorrow I will do better.",
                text(next(random, SMSViweActivity.class), R.id.sms));
    }

    @Test
    public void shareAppOffersAppNameAndStoreLink() {
        CategoryActivity categories = categories();
        categories.findViewById(R.id.share).performClick();
        // Sharing the app sends only the dash, the app name and the store link, with no message.
        assertEquals("-" + app.getString(R.string.app_name) + "\n" + STORE_LINK,
                sharedText(categories));
    }

    @Test
    public void rateUsOpensStorePageOrSaysThereIsNoStore() {
        storeButtonOpens(R.id.rateus, "market://details?id=" + PACKAGE);
    }

    @Test
    public void moreAppsOpensPublisherSearchOrSaysThereIsNoStore() {
        // The publisher in the search query is whatever Global.moreapp holds.
        storeButtonOpens(R.id.moreapp, "market://search?q=pub:" + Global.moreapp);
    }

    /**
     * By default Robolectric records any started intent, so the first tap shows the intent that
     * was built; after checkActivities(true), starting an intent that no activity resolves throws
     * ActivityNotFoundException, so the second tap tests the toast path.
     */
    private void storeButtonOpens(int button, String uri) {
        CategoryActivity categories = categories();
        categories.findViewById(button).performClick();
        Intent store = shadowOf(categories).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(uri, store.getDataString());

        shadowOf(app).checkActivities(true);
        categories.findViewById(button).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    private Activity launcher() {
        // Builds MainActivity directly, so each call runs the database setup in onCreate again.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CategoryActivity categories() {
        Activity main = launcher();
        main.findViewById(R.id.categories).performClick();
        return next(main, CategoryActivity.class);
    }

    private SMSListActivity category(int position) {
        CategoryActivity categories = categories();
        list(categories, R.id.catelist).performItemClick(null, position, 0);
        return next(categories, SMSListActivity.class);
    }

    /** Message 7, the one stored with a backslash-n, opened from its category. */
    private SMSViweActivity message() {
        // Position 3 is the fourth category, Sorry for Love, and row 1 is its second message.
        SMSListActivity love = category(3);
        list(love, R.id.randomlist).performItemClick(null, 1, 0);
        return next(love, SMSViweActivity.class);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen in turn; a null intent, when nothing was started, fails the test with an
        // exception.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private int favourites() {
        // Uses its own adapter and closes both cursor and adapter so later opens in the same test
        // start clean.
        MessagesAdapter adapter = new MessagesAdapter(app).open();
        Cursor favourites = adapter.favSms("1");
        int count = favourites.getCount();
        favourites.close();
        adapter.close();
        return count;
    }

    private static String sharedText(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each row as its number, a space and its text. */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build each row fresh, for
            // example "7 Sorry for the harsh words..." for message 7.
            View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.number1)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text1)).getText());
        }
        return rows;
    }
}
