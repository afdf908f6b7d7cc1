/*
 * Robolectric tests that drive MainActivity from launch to share: each test starts the activity
 * with or without a "category" extra, finds its grid, taps a cell and picks an item in the dialog
 * that opens. They then check the started intent, the latest toast, or the JPEG written under
 * external storage. Package installs and the external storage state are set through Robolectric
 * shadows before the tap. The ImageLoader singleton is state shared across launches, so it is
 * destroyed after every test and between the two launches in one test.
 */
package com.gardeza.my.love.pictur.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Native graphics gives decoded bitmaps real pixels, so the colour checks below compare actual
 * image content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerJobsTest {
    /**
     * The index into PACKAGES and MISSING is the share dialog item index: item 0 goes with
     * com.whatsapp and the WhatsApp toast, and so on up to item 2.
     */
    private static final String[] PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca"};
    private static final String[] MISSING = {"WhatsApp not installed.", "Facebook not installed.",
            "Facebook messenger not installed."};

    /**
     * The isInited check keeps destroy from running on a loader that was never set up.
     */
    @After
    public void destroyLoader() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * A null category leaves the extra out, so MainActivity falls back to its default of 0.
     */
    private MainActivity launch(Integer category) {
        Intent intent = new Intent();
        if (category != null) {
            intent.putExtra("category", category);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static GridView grid(MainActivity activity) {
        // MainActivity passes the grid straight to setContentView, so it is child 0 of the content
        // frame.
        return (GridView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Taps the grid's cell at position and returns the share dialog it opens. */
    private static ShadowAlertDialog tap(MainActivity activity, int position) {
        GridView grid = grid(activity);
        // The click goes to the grid's item click listener with id equal to position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Only the newest dialog is returned, so each call must be preceded by a tap that opens a
        // fresh one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Alike within what RGB_565 and JPEG lose. */
    private static boolean sameColour(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red and skip alpha. For example, 0xFF102030
        // against 0xFF102A30 differs by 10 in green, which is over 8, so the result is false.
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    private static int stickerColour(MainActivity activity, int drawable) {
        return centre(BitmapFactory.decodeResource(activity.getResources(), drawable));
    }

    @Test
    public void browseShowsTheCategoryStickersLoadedFromTheirDrawables() throws Exception {
        // Category 1 holds 26 stickers, while the default category 0 holds 30.
        assertEquals(26, grid(launch(1)).getAdapter().getCount());
        // Destroying the loader resets it, so the second launch starts with an uninitialised
        // loader.
        destroyLoader();
        MainActivity activity = launch(null);
        GridView grid = grid(activity);
        assertEquals(30, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getChildAt(4);
        int expected = stickerColour(activity, R.drawable.kiss5);
        // The image is set asynchronously, so the loop polls up to 250 times at 20 ms, about 5 s.
        // On each pass it idles the main looper so that display work already posted can run.
        for (int i = 0; i < 250 && !sameColour(expected, centre(((BitmapDrawable) cell.getDrawable()).getBitmap())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sameColour(expected, centre(((BitmapDrawable) cell.getDrawable()).getBitmap())));
    }

    @Test
    public void tapOffersTheShareChoices() {
        ShadowAlertDialog dialog = tap(launch(2), 0);
        assertEquals("Share with:", dialog.getTitle().toString());
        assertEquals(Arrays.asList("Whatsapp", "Facebook", "Facebook messenger", "Others"),
                Arrays.asList(dialog.getItems()));
    }

    private static File sharedFile() {
        return new File(Environment.getExternalStorageDirectory(), ".Stickers for whatsapp/wallpaper.jpg");
    }

    @Test
    public void shareToAnInstalledAppSendsTheTappedSticker() throws Exception {
        // The external storage state is set before the tap because sharing writes wallpaper.jpg to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = launch(5);
        int[] stickers = {R.drawable.rose8, R.drawable.rose9, R.drawable.rose10};
        for (int which = 0; which < PACKAGES.length; which++) {
            PackageInfo info = new PackageInfo();
            info.packageName = PACKAGES[which];
            // The package is installed before the tap so that the install check finds it.
            shadowOf(activity.getPackageManager()).installPackage(info);
            // In category 5, positions 7, 8 and 9 show rose8, rose9 and rose10, so one loop covers
            // three cells and three apps.
            int position = 7 + which;
            tap(activity, position).clickOnItem(which);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/jpeg", sent.getType());
            assertEquals(PACKAGES[which], sent.getPackage());
            assertEquals(Uri.fromFile(sharedFile()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Love Stickers"));
            byte[] jpeg = Files.readAllBytes(sharedFile().toPath());
            // A JPEG file starts with bytes 0xFF 0xD8, so byte 1 confirms the format.
            assertEquals((byte) 0xd8, jpeg[1]);
            assertTrue(sameColour(stickerColour(activity, stickers[which]),
                    centre(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length))));
        }
    }

    @Test
    public void shareToAMissingAppOnlyToasts() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = launch(null);
        for (int which = 0; which < MISSING.length; which++) {
            // No packages are installed, so each direct-share item gives its toast and starts
            // nothing.
            tap(activity, 0).clickOnItem(which);
            assertEquals(MISSING[which], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void shareToOthersGoesThroughTheChooser() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity activity = launch(6);
        tap(activity, 1).clickOnItem(3);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/jpeg", sent.getType());
        // With no package set, the system chooser picks the target app.
        assertNull(sent.getPackage());
        assertEquals(Uri.fromFile(sharedFile()), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutStorageAsksForAnSdcard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity activity = launch(null);
        // All four items, Others included, hit the storage check first when the card is removed.
        for (int which = 0; which < 4; which++) {
            tap(activity, 0).clickOnItem(which);
            assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertFalse(sharedFile().exists());
    }
}
