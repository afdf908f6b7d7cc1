/*
 * Shows one of seven fixed sets of sticker drawables in a grid and lets the user share a tapped
 * sticker. The constructor picks the set by category number, initialises the image loader and
 * registers a click listener on the given GridView. getView inflates or reuses a cell and has the
 * image loader fill its ImageView from the drawable id at that position. A tap looks up the
 * drawable id by position and opens a dialog of share targets. Choosing one writes the sticker as
 * a JPEG to a fixed file on external storage and sends an ACTION_SEND intent pointing at that
 * file.
 */
package com.gardeza.my.love.pictur.sticker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardeza.my.love.pictur.sticker.util.AppInstallChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StickerGridAdapter extends BaseAdapter {
    /**
     * Each array holds the drawable resource ids of one category, in grid order: grid position i
     * shows element i of the chosen array. The constructor assigns one of these arrays to
     * currentImages, so their lengths become the grid's item count.
     */
    public Integer[] kissImages = {
            R.drawable.kiss1, R.drawable.kiss2, R.drawable.kiss3, R.drawable.kiss4, R.drawable.kiss5,
            R.drawable.kiss6, R.drawable.kiss7, R.drawable.kiss8, R.drawable.kiss9, R.drawable.kiss10,
            R.drawable.kiss11, R.drawable.kiss12, R.drawable.kiss13, R.drawable.kiss14, R.drawable.kiss15,
            R.drawable.kiss16, R.drawable.kiss17, R.drawable.kiss18, R.drawable.kiss19, R.drawable.kiss20,
            R.drawable.kiss21, R.drawable.kiss22, R.drawable.kiss23, R.drawable.kiss24, R.drawable.kiss25,
            R.drawable.kiss26, R.drawable.kiss27, R.drawable.kiss28, R.drawable.kiss29, R.drawable.kiss30,
    };
    public Integer[] valentineImages = {
            R.drawable.valentine_1,R.drawable.valentine_2,R.drawable.valentine_3,R.drawable.valentine_4,R.drawable.valentine_5,
            R.drawable.valentine_6,R.drawable.valentine_7,R.drawable.valentine_8,R.drawable.valentine_9,R.drawable.valentine_10,
            R.drawable.valentine_11,R.drawable.valentine_12,R.drawable.valentine_13,R.drawable.valentine_14,R.drawable.valentine_15,
            R.drawable.valentine_16,R.drawable.valentine_17,R.drawable.valentine_18,R.drawable.valentine_19,R.drawable.valentine_20,
            R.drawable.valentine_21,R.drawable.valentine_22,R.drawable.valentine_23,R.drawable.valentine_24,R.drawable.valentine_25,
            R.drawable.valentine_26,R.drawable.valentine_27,R.drawable.valentine_28,R.drawable.valentine_29,R.drawable.valentine_30,
            R.drawable.valentine_31,R.drawable.valentine_32,R.drawable.valentine_33,R.drawable.valentine_34,R.drawable.valentine_35,
            R.drawable.valentine_36,R.drawable.valentine_37,R.drawable.valentine_38,R.drawable.valentine_39,R.drawable.valentine_40,
            R.drawable.valentine_41,R.drawable.valentine_42,R.drawable.valentine_43,R.drawable.valentine_44,R.drawable.valentine_45,
            R.drawable.valentine_46,R.drawable.valentine_47,R.drawable.valentine_48,R.drawable.valentine_49,R.drawable.valentine_50,
            R.drawable.valentine_51,R.drawable.valentine_52,R.drawable.valentine_53,R.drawable.valentine_54,R.drawable.valentine_55,
            R.drawable.valentine_56,R.drawable.valentine_57,R.drawable.valentine_58,R.drawable.valentine_59,R.drawable.valentine_60};
    public Integer[] lipKissImages = {
            R.drawable.lip_kis_1, R.drawable.lip_kis_2, R.drawable.lip_kis_3, R.drawable.lip_kis_4, R.drawable.lip_kis_5,
            R.drawable.lip_kis_6, R.drawable.lip_kis_7, R.drawable.lip_kis_8, R.drawable.lip_kis_9, R.drawable.lip_kis_10,
            R.drawable.lip_kis_11, R.drawable.lip_kis_12, R.drawable.lip_kis_13, R.drawable.lip_kis_14, R.drawable.lip_kis_15,
            R.drawable.lip_kis_16, R.drawable.lip_kis_17, R.drawable.lip_kis_18, R.drawable.lip_kis_19, R.drawable.lip_kis_20,
            R.drawable.lip_kis_21, R.drawable.lip_kis_22, R.drawable.lip_kis_23, R.drawable.lip_kis_24, R.drawable.lip_kis_25,
            R.drawable.lip_kis_26,
    };
    public Integer[] loveEmojiImages = {R.drawable.love_emoji_1, R.drawable.love_emoji_2, R.drawable.love_emoji_3, R.drawable.love_emoji_4, R.drawable.love_emoji_5, R.drawable.love_emoji_6, R.drawable.love_emoji_7, R.drawable.love_emoji_8, R.drawable.love_emoji_9, R.drawable.love_emoji_10, R.drawable.love_emoji_11, R.drawable.love_emoji_12, R.drawable.love_emoji_13, R.drawable.love_emoji_14, R.drawable.love_emoji_15, R.drawable.love_emoji_16, R.drawable.love_emoji_17, R.drawable.love_emoji_18, R.drawable.love_emoji_19, R.drawable.love_emoji_20, R.drawable.love_emoji_21, R.drawable.love_emoji_22, R.drawable.love_emoji_23, R.drawable.love_emoji_24, R.drawable.love_emoji_25, R.drawable.love_emoji_26, R.drawable.love_emoji_27, R.drawable.love_emoji_28, R.drawable.love_emoji_29, R.drawable.love_emoji_30, R.drawable.love_emoji_31, R.drawable.love_emoji_32, R.drawable.love_emoji_33, R.drawable.love_emoji_34, R.drawable.love_emoji_35, R.drawable.love_emoji_36, R.drawable.love_emoji_37, R.drawable.love_emoji_38, R.drawable.love_emoji_39, R.drawable.love_emoji_40, R.drawable.love_emoji_41, R.drawable.love_emoji_42, R.drawable.love_emoji_43, R.drawable.love_emoji_44, R.drawable.love_emoji_45, R.drawable.love_emoji_46, R.drawable.love_emoji_47, R.drawable.love_emoji_48, R.drawable.love_emoji_49, R.drawable.love_emoji_50, R.drawable.love_emoji_51, R.drawable.love_emoji_52, R.drawable.love_emoji_53, R.drawable.love_emoji_54, R.drawable.love_emoji_55, R.drawable.love_emoji_56, R.drawable.love_emoji_57,};
    public Integer[] loveHeartImages = {R.drawable.love_heart_1, R.drawable.love_heart_2, R.drawable.love_heart_3, R.drawable.love_heart_4, R.drawable.love_heart_5, R.drawable.love_heart_6, R.drawable.love_heart_7, R.drawable.love_heart_8, R.drawable.love_heart_9, R.drawable.love_heart_10, R.drawable.love_heart_11, R.drawable.love_heart_12, R.drawable.love_heart_13, R.drawable.love_heart_14, R.drawable.love_heart_15, R.drawable.love_heart_16, R.drawable.love_heart_17, R.drawable.love_heart_18, R.drawable.love_heart_19, R.drawable.love_heart_20, R.drawable.love_heart_21, R.drawable.love_heart_22, R.drawable.love_heart_23, R.drawable.love_heart_24, R.drawable.love_heart_25, R.drawable.love_heart_26, R.drawable.love_heart_27, R.drawable.love_heart_28, R.drawable.love_heart_29, R.drawable.love_heart_30, R.drawable.love_heart_31, R.drawable.love_heart_32, R.drawable.love_heart_33, R.drawable.love_heart_34, R.drawable.love_heart_35, R.drawable.love_heart_36, R.drawable.love_heart_37, R.drawable.love_heart_38, R.drawable.love_heart_39,};
    public Integer[] roseImages = {R.drawable.rose1, R.drawable.rose2, R.drawable.rose3, R.drawable.rose4, R.drawable.rose5, R.drawable.rose6, R.drawable.rose7, R.drawable.rose8, R.drawable.rose9, R.drawable.rose10, R.drawable.rose11, R.drawable.rose12, R.drawable.rose13, R.drawable.rose14, R.drawable.rose15, R.drawable.rose16, R.drawable.rose17, R.drawable.rose18, R.drawable.rose19, R.drawable.rose20, R.drawable.rose21, R.drawable.rose22, R.drawable.rose23, R.drawable.rose24, R.drawable.rose25, R.drawable.rose26, R.drawable.rose27, R.drawable.rose28, R.drawable.rose29, R.drawable.rose30, R.drawable.rose31, R.drawable.rose32, R.drawable.rose33, R.drawable.rose34, R.drawable.rose35, R.drawable.rose36, R.drawable.rose37, R.drawable.rose38, R.drawable.rose39, R.drawable.rose40, R.drawable.rose41, R.drawable.rose42, R.drawable.rose43, R.drawable.rose44, R.drawable.rose45, R.drawable.rose46, R.drawable.rose47, R.drawable.rose48, R.drawable.rose49, R.drawable.rose50, R.drawable.rose51,};
    public Integer[] loveQuotesImages = {R.drawable.love_quotes_1, R.drawable.love_quotes_2, R.drawable.love_quotes_3, R.drawable.love_quotes_4, R.drawable.love_quotes_5, R.drawable.love_quotes_6, R.drawable.love_quotes_7, R.drawable.love_quotes_8, R.drawable.love_quotes_9, R.drawable.love_quotes_10, R.drawable.love_quotes_11, R.drawable.love_quotes_12, R.drawable.love_quotes_13, R.drawable.love_quotes_14, R.drawable.love_quotes_15, R.drawable.love_quotes_16, R.drawable.love_quotes_17, R.drawable.love_quotes_18, R.drawable.love_quotes_19, R.drawable.love_quotes_20, R.drawable.love_quotes_21, R.drawable.love_quotes_22, R.drawable.love_quotes_23, R.drawable.love_quotes_24, R.drawable.love_quotes_25, R.drawable.love_quotes_26, R.drawable.love_quotes_27, R.drawable.love_quotes_28, R.drawable.love_quotes_29, R.drawable.love_quotes_30, R.drawable.love_quotes_31, R.drawable.love_quotes_32, R.drawable.love_quotes_33, R.drawable.love_quotes_34, R.drawable.love_quotes_35, R.drawable.love_quotes_36, R.drawable.love_quotes_37, R.drawable.love_quotes_38, R.drawable.love_quotes_39, R.drawable.love_quotes_40, R.drawable.love_quotes_41, R.drawable.love_quotes_42, R.drawable.love_quotes_43, R.drawable.love_quotes_44, R.drawable.love_quotes_45, R.drawable.love_quotes_46, R.drawable.love_quotes_47, R.drawable.love_quotes_48, R.drawable.love_quotes_49, R.drawable.love_quotes_50, R.drawable.love_quotes_51, R.drawable.love_quotes_52, R.drawable.love_quotes_53, R.drawable.love_quotes_54, R.drawable.love_quotes_55, R.drawable.love_quotes_56, R.drawable.love_quotes_57, R.drawable.love_quotes_58, R.drawable.love_quotes_59, R.drawable.love_quotes_60};
    /**
     * Set in the constructor from the context's layout inflater service and used by getView only
     * when there is no recycled view to reuse.
     */
    LayoutInflater inflater = null;
    GridView gridView;
    String placeholder = "";
    private Context context;
    /**
     * The selected category array, shared by getCount, getView and the click listener; it stays
     * null unless the constructor receives a category from 0 to 6.
     */
    private Integer[] currentImages;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * The constructor overwrites this with options that use the same icon placeholders for
     * loading, empty URI and failure but set no memory or disk caching, so these caching flags are
     * never used by getView.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon)
            .showImageForEmptyUri(R.drawable.icon)
            .showImageOnFail(R.drawable.icon)
            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Grid positions map straight to indexes of currentImages; the row id argument is ignored,
     * matching getItemId, which always returns 0.
     */
    public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public boolean equals(Object obj) {
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {

            showShareDialog(currentImages[position]);

        }
    };

    /**
     * category must be 0 to 6 so that currentImages is set before the grid asks for getCount or
     * getView. The adapter only registers the item click listener here; attaching it to the grid
     * with setAdapter is left to the caller.
     */
    public StickerGridAdapter(Context c, int category, GridView gridView) {
        this.context = c;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        // Replaces the field's initial options, so every cell load in getView uses these uncached
        // RGB_565 options.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon).showImageForEmptyUri(R.drawable.icon).showImageOnFail(R.drawable.icon).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Done in the constructor so it runs before any getView call, since getView goes through
        // ImageLoader.getInstance() as well.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        // The mapping does not follow declaration order: 0 kiss (30 images), 1 lip kiss (26), 2
        // heart (39), 3 emoji (57), 4 quotes (60), 5 rose (51), 6 valentine (60).
        if (category == 0) {
            currentImages = kissImages;
        } else if (category == 1) {
            currentImages = lipKissImages;
        } else if (category == 2) {
            currentImages = loveHeartImages;
        } else if (category == 3) {
            currentImages = loveEmojiImages;
        } else if (category == 4) {
            currentImages = loveQuotesImages;
        } else if (category == 5) {
            currentImages = roseImages;
        } else if (category == 6) {
            currentImages = valentineImages;
        }
        // Clicks come through this listener rather than through getItem, so any change to the item
        // order must keep currentImages indexes equal to grid positions.
        this.gridView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * drawableId is a drawable resource id from currentImages. It is written to storage only after
     * the user picks a target.
     */
    private void showShareDialog(final int drawableId) {

        AlertDialog.Builder dialogBuilder;
        // The builder constructor that takes a theme resource exists only from API 11 (Honeycomb),
        // so older devices get the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            dialogBuilder = new AlertDialog.Builder(context,R.style.AppCompatAlertDialogStyle);
        } else {
            dialogBuilder = new AlertDialog.Builder(context);
        }



        dialogBuilder.setTitle("Share with:");
        // Specifying a listener allows you to take an action before dismissing the dialog.

        String[] menuSet = new String[]{"Whatsapp", "Facebook", "Facebook messenger", "Others"};
        // The which index passed to onClick follows menuSet order: 0 to 2 send to one fixed app
        // package each, and 3 opens the system chooser.
        dialogBuilder.setItems(menuSet, new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh intent is built for each choice, carrying the share text and the
                        // JPEG type before any target is known.
                        Intent share = new Intent(Intent.ACTION_SEND);

                        share.setType("image/jpeg");
                        share.putExtra(Intent.EXTRA_TEXT, "Share Via "+context.getResources().getString(R.string.app_name)+", You can also download it : http://share.example/app");

                        File f;

                        // The sticker file is written only when external storage reports
                        // MEDIA_MOUNTED; otherwise the user gets a toast, the dialog closes and
                        // nothing is written.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                            // The file is written before which is checked, so every choice writes
                            // it, even one whose app turns out not to be installed. A null result
                            // means saveWallpaperToSdcard has already shown its error toast, so
                            // the dialog is just dismissed.
                            f = saveWallpaperToSdcard(drawableId);
                            if (f == null) {
                                dialog.dismiss();
                                return;
                            }
                            // The stream extra is a file URI built from the saved path, which the
                            // receiving app opens to read the image.
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));

                            if (which == 0) {
                                // AppInstallChecker is asked about the target's package name.
                                // setPackage then sends the intent straight to that app with no
                                // chooser; if the app is absent, only a toast is shown and no
                                // activity starts.
                                if (AppInstallChecker.isAppInstalled(context, "com.whatsapp")) {
                                    share.setType("image/jpeg");
                                    share.setPackage("com.whatsapp");
                                    context.startActivity(share);
                                } else {
                                    Toast.makeText(context, "WhatsApp not installed.", Toast.LENGTH_LONG).show();
                                }

                            } else if (which == 1) {
                                // Same pattern as choice 0, with a different fixed package and
                                // toast text.
                                if (AppInstallChecker.isAppInstalled(context, "com.facebook.katana")) {

                                    share.setType("image/jpeg");
                                    share.setPackage("com.facebook.katana");
                                    context.startActivity(share);
                                } else {
                                    Toast.makeText(context, "Facebook not installed.", Toast.LENGTH_LONG).show();
                                }
                            } else if (which == 2) {
                                // Same pattern again for the third fixed package.
                                if (AppInstallChecker.isAppInstalled(context, "com.facebook.orca")) {

                                    share.setType("image/jpeg");
                                    share.setPackage("com.facebook.orca");
                                    context.startActivity(share);
                                } else {
                                    Toast.makeText(context, "Facebook messenger not installed.", Toast.LENGTH_LONG).show();
                                }
                            } else if (which == 3) {

                                share.setType("image/jpeg");
                                // The chooser lists every app that accepts ACTION_SEND with an
                                // image/jpeg type, so this branch needs no install check.
                                context.startActivity(Intent.createChooser(share, "Share with:"));
                            }
                            // Reached after every which branch, so the dialog closes whether or
                            // not an activity was started.
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, "Please Insert a sdcard to send this Sticker", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                });


        // The dialog is modal only in look; the share itself runs from the item listener above
        // once the user taps an entry.
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();

    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        return super.getDropDownView(position, convertView, parent);
    }

    /**
     * Decodes the drawable resource img into a full bitmap, encodes it as JPEG in memory, then
     * writes the bytes to one fixed path on external storage. Returns that File on success, or
     * null after showing a toast when opening or writing fails.
     */
    private File saveWallpaperToSdcard(int img) {
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), img);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at its best quality; the whole encoded image sits in the byte
        // stream before anything touches storage.
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File pictureDir, f;
        // The leading dot in the directory name hides it from ordinary file listings; mkdirs does
        // nothing when the directory already exists.
        pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + ".Stickers for whatsapp");

        pictureDir.mkdirs();
        // The file name is fixed, so each share overwrites the previous file and only the most
        // recently shared sticker is kept on disk.
        f = new File(Environment.getExternalStorageDirectory() + File.separator + ".Stickers for whatsapp" + File.separator + "wallpaper.jpg");

        try {
            // createNewFile returns false when the file already exists and that result is ignored;
            // opening the FileOutputStream truncates any old contents anyway.
            f.createNewFile();
            // try-with-resources closes the stream even when write throws; an IOException from
            // opening or writing falls through to the catch below.
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
        } catch (IOException e) {
            // The toast tells the user about the failure. Setting f to null is the signal that
            // makes the dialog listener dismiss without sharing.
            Toast.makeText(context, "Error in sdcard access", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            f = null;
        }
        return f;
    }

    @Override
    public int getCount() {
        // Relies on currentImages having been set by the constructor from a category between 0 and
        // 6.
        return currentImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed as objects; callers get the drawable id through
        // currentImages[position] instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View holder pattern: a new cell is inflated from grid_single only when the grid passes
        // no recycled view. Its ImageView is looked up once, set to FIT_XY and kept in the view's
        // tag.
        ImageHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.grid_single, parent, false);
            holder = new ImageHolder();
            holder.imageView = view.findViewById(R.id.img_overlay);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setTag(holder);
        }
        // Reading the holder back from the tag covers both new and recycled cells, since a new
        // cell's tag was set just above.
        holder = (ImageHolder) view.getTag();
        ImageLoader.getInstance().displayImage("drawable://" + currentImages[position], holder.imageView, displayOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingStarted(String s, View view) {

            }
        });

        return view;
    }

    /**
     * Stored as each cell's tag so getView can reach the cell's ImageView without repeating
     * findViewById.
     */
    public class ImageHolder {
        ImageView imageView;
    }
}
