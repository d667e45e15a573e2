/*
 * Runs the photo editing screen: the picked or cropped picture sits in an image view under a frame
 * overlay, with a sticker layer above both. The user opens one bottom panel at a time to choose
 * filters, frames, stickers, text or brightness, contrast and saturation. Saving draws the whole
 * sticker frame into a bitmap, writes it as a JPEG and opens the share screen. List adapters
 * report choices through the listener interfaces this activity implements, and the chosen index is
 * passed through public static fields. onCreate must find views before listeners are attached and
 * images restored, and each onResume loads a fresh interstitial ad.
 */
package live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import live.video.call.chat.loveframes.valentineframes.lovepicframes.valentinedayphotoframe.R;

import app.gallery.adapters.ColorAdapter;
import app.gallery.adapters.FilterThumbAdapter;
import app.gallery.adapters.FontAdapter;
import app.gallery.adapters.FrameFirstPageAdapter;
import app.gallery.adapters.FrameThumbAdapter;
import app.gallery.adapters.StickerThumbAdapter;

import listeners.BitmapListener;
import listeners.StickerActionListener;
import listeners.TextStyleListener;

import touch.TouchIgnoreListener;
import utils.ColorFilterUtils;
import utils.FavoriteActionListener;

/**
 * One object serves as the click handler for all bottom buttons and as the callback for the
 * filter, frame, sticker, font and color adapters, so each callback works on this activity's
 * views.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, BitmapListener, TextStyleListener, StickerActionListener{

    ImageButton saveButton,effectButton, filterButton, frameButton, stickerButton, textStickerButton;
    LinearLayout imageArea,effectBottom, filterBottom, frameBottom, stickerBottom, textStickerBottom;
    RecyclerView filtersRecycler, frameRecycler, colorsRecycler, fontsRecycler, stickerRecycler;
    ImageView zoomImage,frameImage;
    FrameLayout stickerFrame;
    SeekBar brightnessBar,contrastBar,saturationBar;
    // What each effect bar last set. applyEffects joins them, so moving one bar keeps the others.
    ColorMatrix brightnessFilter = new ColorMatrix(), contrastFilter = new ColorMatrix(), saturationFilter = new ColorMatrix();
    StickerThumbAdapter stickerAdapter;
    StickerView stickerView;
    private InterstitialAd interstitialAd;
    View textDialogView;
    LayoutInflater inflater;
    EditText textInput;

    String stickerText;

    /**
     * Set by saveBitmap on each save and read back by the save button to rebuild the saved file's
     * path, so saveBitmap must run before that read. It stays empty until the first save.
     */
    String imageFileName = "";

    /**
     * Same order as fonts: entry i of fonts was loaded from the asset file named by fontNames[i].
     * It stays null if the asset folder could not be listed.
     */
    public String[] fontNames;
    public ArrayList<Typeface> fonts = new ArrayList<>();

    /**
     * Index into frameResources, or -1 for no frame; onFrameChanged reads it, so whatever sets it
     * must do so before calling that callback.
     */
    public static int selectedFrame;
    /**
     * Index into textColors while a text dialog is open; the dialogs set it to 1 on opening and
     * back to -1 after OK.
     */
    public static int selectedColor = -1;
    /**
     * Index into fonts while a text dialog is open; the dialogs set it to 0 on opening and back to
     * -1 after OK.
     */
    public static int selectedFont = -1;
    /**
     * Index into stickerResources, read by onStickerSelected when it adds the sticker.
     */
    public static int selectedSticker;
    /**
     * The bitmap currently shown in the image view, captured when the filter panel or text dialog
     * opens; the filter adapter builds its previews from it.
     */
    public static Bitmap baseBitmap;
    /**
     * The last capture of the sticker frame, kept after saving.
     */
    public static Bitmap savedBitmap;
    /**
     * Folder name under external storage root, taken from the app name in onCreate before any save
     * can run.
     */
    public static String folderName;

    /**
     * Colors read from a resource array in findViews; the color index of a text sticker picks from
     * here.
     */
    public static int[] textColors;

    /**
     * Thirty frame overlays; selectedFrame and the first page's selected position are indices 0 to
     * 29 into this array.
     */
    public static int[] frameResources = {
            R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20,
            R.drawable.frame21,R.drawable.frame22, R.drawable.frame23, R.drawable.frame24, R.drawable.frame25,
            R.drawable.frame26, R.drawable.frame27, R.drawable.frame28,R.drawable.frame29, R.drawable.frame30
    };

    /**
     * Thirty-five sticker images; selectedSticker is an index 0 to 34 into this array.
     */
    public static int[] stickerResources = {
            R.drawable.stkr1, R.drawable.stkr2, R.drawable.stkr3, R.drawable.stkr4, R.drawable.stkr5,
            R.drawable.stkr6, R.drawable.stkr7, R.drawable.stkr8, R.drawable.stkr9, R.drawable.stkr10,
            R.drawable.stkr11, R.drawable.stkr12, R.drawable.stkr13, R.drawable.stkr14, R.drawable.stkr15,
            R.drawable.stkr16, R.drawable.stkr17, R.drawable.stkr18, R.drawable.stkr19, R.drawable.stkr20,
            R.drawable.stkr21, R.drawable.stkr22, R.drawable.stkr23, R.drawable.stkr24, R.drawable.stkr25,
            R.drawable.stkr26, R.drawable.stkr27, R.drawable.stkr28, R.drawable.stkr29, R.drawable.stkr30,
            R.drawable.stkr31, R.drawable.stkr32, R.drawable.stkr33, R.drawable.stkr34, R.drawable.stkr35
    };

    /**
     * Needs the views from findViews to be set first, or each setter call here fails on a null
     * field.
     */
    private void setupListeners(){

        // Listener of Bottom Buttons
        filterButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        textStickerButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);

        zoomImage.setOnTouchListener(new TouchIgnoreListener());

        // A tap on the picture area outside a sticker closes every bottom panel and clears the
        // sticker selection.
        imageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideBottomPanels();
                // The transparent sticker becomes the current one when added, so removing the
                // current sticker takes it out again and leaves no sticker selected.
                Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.sticker_transparent_background);
                stickerView.addSticker(new DrawableSticker(drawable));
                stickerView.removeCurrentSticker();
            }
        });

        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The ImageView holds one filter at a time, so each bar sets its own matrix and
                // applyEffects puts the three together on the picture.
                brightnessFilter = ColorFilterUtils.createBrightnessFilter(i);
                applyEffects();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        contrastBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                contrastFilter = ColorFilterUtils.createContrastFilter(i);
                applyEffects();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
        saturationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                saturationFilter = ColorFilterUtils.createSaturationFilter(i);
                applyEffects();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    /**
     * Joins the three matrices so that each pixel gets the brightness matrix first, then contrast,
     * then saturation. Each call starts from a copy of brightnessFilter, so earlier calls do not
     * stack: moving a bar ten times still applies one matrix of each kind.
     */
    private void applyEffects() {
        ColorMatrix matrix = new ColorMatrix(brightnessFilter);
        matrix.postConcat(contrastFilter);
        matrix.postConcat(saturationFilter);
        zoomImage.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Builds a new adapter on each opening of the filter panel, so the previews always come from
     * the picture that baseBitmap held at that moment.
     */
    private void setupFilterList(){
        filtersRecycler.setHasFixedSize(true);

        LinearLayoutManager filterRecyclerLayoutManager =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        filtersRecycler.setLayoutManager(filterRecyclerLayoutManager);

        FilterThumbAdapter filterAdapter = new FilterThumbAdapter(getApplicationContext(), baseBitmap, this);
        filtersRecycler.setAdapter(filterAdapter);



    }
    /**
     * A new adapter is created on each opening of the frame panel; choices come back through
     * onFrameChanged.
     */
    private void setupFrameList(){
        frameRecycler.setHasFixedSize(true);

        LinearLayoutManager frameRecyclerLayoutManager =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(frameRecyclerLayoutManager);

        FrameThumbAdapter frameAdapter = new FrameThumbAdapter(getApplicationContext(), this, frameResources);
        frameRecycler.setAdapter(frameAdapter);
    }
    /**
     * The adapter is kept in a field and replaced on each opening of the sticker panel; choices
     * come back through onStickerSelected.
     */
    private void setupStickerList(){
        stickerRecycler.setHasFixedSize(true);

        LinearLayoutManager stickerRecyclerLayoutManager =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerRecyclerLayoutManager);

        stickerAdapter = new StickerThumbAdapter(getApplicationContext(), this, stickerResources);
        stickerRecycler.setAdapter(stickerAdapter);

    }

    /**
     * Registers the sticker view's event callbacks; most only log, and only a double tap changes
     * anything.
     */
    private void setupStickerView() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d("MainActivityTSticker","onStickerDeleted");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d("MainActivityTSticker","onStickerDragFinished");
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

                Log.d("MainActivityTSticker","onDoubleTapped: double tap will be with two click");

                // Only text stickers open the editor on double tap; picture stickers ignore it.
                if (sticker instanceof TextSticker) {

                    inflater = getLayoutInflater();
                    // The new dialog view is stored in the shared fields textInput, colorsRecycler
                    // and fontsRecycler. This lets onFontSelected and onColorSelected act on
                    // whichever dialog opened last. setupColorList and setupFontList must run
                    // after these assignments.
                    textDialogView = inflater.inflate(R.layout.textstickerdialog, null, false);
                    textInput = (EditText) textDialogView.findViewById(R.id.etEnterText);
                    colorsRecycler = (RecyclerView)textDialogView.findViewById(R.id.rvColorsDialog);
                    fontsRecycler = (RecyclerView) textDialogView.findViewById(R.id.rvFontsDialog);
                    // The editor opens with the sticker's current text, but color and font start
                    // at the defaults below, not at the sticker's own.
                    textInput.setText(((TextSticker) sticker).getText());
                    selectedColor = 1;
                    selectedFont = 0;

                    final AlertDialog.Builder textInputBuilder = new AlertDialog.Builder(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    textInputBuilder.setView(textDialogView);
                    setupColorList();
                    setupFontList();
                    // The builder needs an OK handler to create the button; the real handler is
                    // attached after show.
                    textInputBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { }});
                    textInputBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }});
                    final AlertDialog dialog = textInputBuilder.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);

                    // A button set through the builder closes the dialog on any click. Attaching
                    // this listener to the shown button keeps the dialog open when the text is
                    // empty, so the user can type and try again.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if(textInput.getText().toString().equals(""))
                                Toast.makeText(MainActivity.this, "Text is Empty", Toast.LENGTH_SHORT).show();
                            else {

                                stickerText = textInput.getText().toString();
                                Log.e("Text of Sticker", stickerText);
                                Log.e("Color of Sticker", "" + selectedColor);
                                ((TextSticker)sticker).setText(stickerText);
                                ((TextSticker)sticker).setTextColor(textColors[selectedColor]);
                                ((TextSticker)sticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);
                                ((TextSticker)sticker).resizeText();
                                ((TextSticker)sticker).setTypeface(fonts.get(selectedFont));


                                // Puts the edited sticker back in the view in place of the current
                                // one, then redraws so the new text shows at once.
                                stickerView.replace(sticker);

                                stickerView.invalidate();

                                dialog.dismiss();

                                // Back to -1 so no index is left over for the next dialog, which
                                // sets its own defaults on opening.
                                selectedColor=-1;
                                selectedFont=-1;
                            }
                        }
                    });
                }
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d("MainActivityTSticker","onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d("MainActivityTSticker","onStickerFlipped");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d("MainActivityTSticker","onStickerAdded");
            }
        });
    }

    /**
     * Loads the text colors and fonts first, then looks up every view. It is called once from
     * onCreate, so fonts gets each asset font one time.
     */
    private void findViews(){

        // Each entry becomes a color int, or 0 when an entry is not a color; recycle frees the
        // typed array once the values are copied out.
        TypedArray ta = getResources().obtainTypedArray(R.array.textcolorarr);
        textColors = new int[ta.length()];
        for(int i=0;i < ta.length();i++)
            textColors[i] = ta.getColor(i,0);
        ta.recycle();

        // If listing the font folder fails, fontNames stays null, the loop is skipped and fonts
        // stays empty.
        try {
            fontNames = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(fontNames != null){
            for(int index=0;index<fontNames.length;index++) {
                fonts.add(Typeface.createFromAsset(getAssets(), "font/"+fontNames[index]));
                Log.e("MainAct","Loading fonts at pos = "+index+" Fonts = "+fontNames[index]);
            }
        }

        filterButton = (ImageButton)findViewById(R.id.ibFilterMain);
        frameButton = (ImageButton)findViewById(R.id.ibFrameMain);
        effectButton = (ImageButton) findViewById(R.id.ibEffectMain);
        stickerButton = (ImageButton)findViewById(R.id.ibStickerMain);
        textStickerButton = (ImageButton)findViewById(R.id.ibTextSticker);
        frameImage = (ImageView)findViewById(R.id.ivFrameMain);
        zoomImage = (ImageView)findViewById(R.id.pvZoomMain);
        stickerView = (StickerView) findViewById(R.id.svStickerMain);
        stickerFrame = (FrameLayout)findViewById(R.id.fvStickerFrameZoomMain);

        LinearLayout mainCategoriesLayout = (LinearLayout)findViewById(R.id.llBottomMain);

        filterBottom = (LinearLayout) findViewById(R.id.llFilterBottomMain);
        frameBottom = (LinearLayout) findViewById(R.id.llFrameBottomMain);
        stickerBottom = (LinearLayout) findViewById(R.id.llStickerBottomMain);
        textStickerBottom = (LinearLayout) findViewById(R.id.llTextStickerBottomMain);
        imageArea = (LinearLayout)findViewById(R.id.llImageAreaMain);
        effectBottom = (LinearLayout) findViewById(R.id.llEffectBottomMain);

        saveButton = (ImageButton)findViewById(R.id.ibSaveMain);

        filtersRecycler = (RecyclerView)findViewById(R.id.rvFiltersMain);
        frameRecycler = (RecyclerView)findViewById(R.id.rvFrameMain);
        stickerRecycler = (RecyclerView)findViewById(R.id.rvStickerMain);
        RecyclerView textStickerRecycler = (RecyclerView) findViewById(R.id.rvTextStickerMain);

        brightnessBar = (SeekBar)findViewById(R.id.sbBrightness);
        // These start values are set before setupListeners attaches the change listeners, so they
        // fire no listener and no filter is applied at startup. If listeners were attached first,
        // these calls would set the starting filter.
        brightnessBar.setProgress(63);
        contrastBar = (SeekBar)findViewById(R.id.sbContrast);
        contrastBar.setProgress(3);
        saturationBar = (SeekBar)findViewById(R.id.sbSaturation);
        saturationBar.setProgress(25);
    }
    private void setupEffectList(){
    }
    /**
     * Fills the dialog's color grid in seven columns. It must run after the dialog view is
     * inflated, since colorsRecycler then points into the new dialog; the adapter gets this
     * activity as context and as the listener for onColorSelected.
     */
    private void setupColorList() {

        colorsRecycler.setHasFixedSize(true);

        GridLayoutManager colorRecyclerLayoutManager =
                new GridLayoutManager(getApplicationContext(),7,GridLayoutManager.VERTICAL, false);
        colorsRecycler.setLayoutManager(colorRecyclerLayoutManager);

        ColorAdapter colorAdapter = new ColorAdapter(this,this);
        colorsRecycler.setAdapter(colorAdapter);
    }

    /**
     * Fills the dialog's font grid in three columns from fonts, with this activity as the listener
     * for onFontSelected; like the color list, it must run after the dialog view is inflated.
     */
    private void setupFontList() {
        fontsRecycler.setHasFixedSize(true);

        GridLayoutManager fontRecyclerLayoutManager =
                new GridLayoutManager(getApplicationContext(),3,GridLayoutManager.VERTICAL, false);
        fontsRecycler.setLayoutManager(fontRecyclerLayoutManager);

        FontAdapter fontAdapter = new FontAdapter(this, fonts,this);
        fontsRecycler.setAdapter(fontAdapter);
    }

    /**
     * Restores the frame chosen on the first page and the cropped picture from the crop screen,
     * both read from static fields of those classes. A position of -1 means no frame was chosen,
     * and a null bitmap leaves the image view as the layout set it.
     */
    private void restoreImages(){
        int framePosition = FrameFirstPageAdapter.selectedPosition;
        if(framePosition != -1) frameImage.setImageResource(frameResources[framePosition]);

        if(ImageCropActivity.croppedBitmap!=null) {
            zoomImage.setImageBitmap(ImageCropActivity.croppedBitmap);
        }
    }

    /**
     * Same dialog as the double-tap editor, but on OK it adds a new sticker instead of changing an
     * existing one. Cancel or closing the dialog adds nothing.
     */
    private void showTextStickerDialog() {

        inflater = getLayoutInflater();
        textDialogView = inflater.inflate(R.layout.textstickerdialog, null, false);
        textInput = (EditText) textDialogView.findViewById(R.id.etEnterText);
        colorsRecycler = (RecyclerView)textDialogView.findViewById(R.id.rvColorsDialog);
        fontsRecycler = (RecyclerView) textDialogView.findViewById(R.id.rvFontsDialog);
        selectedColor = 1;
        selectedFont = 0;

        final AlertDialog.Builder textInputBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        textInputBuilder.setView(textDialogView);
        setupColorList();
        setupFontList();
        // Made once per dialog, so repeated OK clicks after an empty text still fill and add this
        // same sticker only once, because a non-empty OK closes the dialog.
        final TextSticker sticker = new TextSticker(getApplicationContext());
        textInputBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }});
        textInputBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }});
        final AlertDialog dialog = textInputBuilder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.WHITE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.WHITE);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(textInput.getText().toString().equals(""))
                    Toast.makeText(MainActivity.this, "Text is Empty", Toast.LENGTH_SHORT).show();
                else {

                    stickerText = textInput.getText().toString();
                    Log.e("Text of Sticker", stickerText);
                    Log.e("Color of Sticker", "" + selectedColor);
                    sticker.setText(stickerText);
                    sticker.setTextColor(textColors[selectedColor]);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();
                    sticker.setTypeface(fonts.get(selectedFont));

                    // Once added, the sticker view holds and draws it; later double taps reach it
                    // through onStickerDoubleTapped.
                    stickerView.addSticker(sticker);

                    dialog.dismiss();

                    selectedColor=-1;
                    selectedFont=-1;


                }


            }
        });
    }

    /**
     * Shows the ad only if one finished loading; otherwise nothing happens and no new load starts
     * here.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Creates a new ad object on each call, replacing any earlier one, and starts loading it at
     * once with a plain request.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Set after loadAd; the field is cleared when the ad closes or fails to load, so at most
        // one showing happens per load, and the next onResume loads again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: "+i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Makes the folder if needed, builds a time-stamped name, removes any file of that name, then
     * writes the bitmap as JPEG at quality 90.
     */
    private boolean saveBitmap(Bitmap bitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + folderName);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

            // Names have one-second resolution, so two saves in the same second get one name and
            // the later one overwrites the earlier file.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            dateFormat.setTimeZone(TimeZone.getDefault());
            String formattedDate = dateFormat.format(new Date());
            imageFileName = "Image-" + formattedDate + ".jpg";
            File file = new File(myDir, imageFileName);

        if (file.exists()) {
            file.delete();
        }
        // Returns false when the file could not be written, so the caller shows no success and
        // opens no share screen for it. The stream is closed on every path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * percent 100 means no change. Above 100 it lays white over the picture: for 150, alpha is
     * (150-100)*255/100 = 127. Below 100 it darkens with black on the drawn pixels only: for 40,
     * alpha is (100-40)*255/100 = 153.
     */
    public static PorterDuffColorFilter makeBrightnessFilter(int percent) {
        if(percent >= 100) {
            int value = (percent-100)*255/100;
            return new PorterDuffColorFilter( Color.argb(value, 255, 255, 255), PorterDuff.Mode.SRC_OVER );
        }
        else {
            int value = (100-percent)*255/100;
            return new PorterDuffColorFilter( Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP );
        }
    }

    /**
     * Hides all five panels; the buttons call it before showing their own panel, so at most one
     * panel is open.
     */
    void hideBottomPanels(){
        filterBottom.setVisibility(View.GONE);
        frameBottom.setVisibility(View.GONE);
        stickerBottom.setVisibility(View.GONE);
        textStickerBottom.setVisibility(View.GONE);
        effectBottom.setVisibility(View.GONE);
    }

    /**
     * Draws the view as it is now into a new bitmap of the same size. The view must already be
     * laid out, since a width or height of zero makes createBitmap throw.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Called by the filter adapter with the filtered picture; a null result leaves the shown
     * picture as it was.
     */
    @Override
    public void onFilterSelected(Bitmap bitmap){
        if(bitmap!=null) {
            zoomImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Previews the font chosen in the dialog on its text box. It reads selectedFont, so the font
     * adapter must set the index before it calls this.
     */
    @Override
    public void onFontSelected() {
        textInput.setTypeface(fonts.get(selectedFont));
    }

    /**
     * Previews the chosen color on the dialog's text box, reading selectedColor, which the color
     * adapter must set first.
     */
    @Override
    public void onColorSelected() {
        textInput.setTextColor(textColors[selectedColor]);
    }

    /**
     * Adds the chosen picture sticker, then sets the four corner icons: delete at top left, zoom
     * at bottom right, flip at top right and favorite at bottom left.
     */
    @Override
    public void onStickerSelected(){
        Log.e("Selected Sticker", ""+selectedSticker);
        Drawable drawable = ContextCompat.getDrawable(MainActivity.this, stickerResources[selectedSticker]);
        stickerView.addSticker(new DrawableSticker(drawable));

        // Close icon
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        // Zoom icon
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.sticker_ic_scale_white_18dp),
        BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        // Flip icon
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Favorite icon
        BitmapStickerIcon rateIcon = new BitmapStickerIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_favorite_white_24dp),
                BitmapStickerIcon.LEFT_BOTOM);
        rateIcon.setIconEvent(new FavoriteActionListener());

        // The icon list belongs to the whole sticker view, so it applies to every sticker, and it
        // is set again on each added sticker.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, rateIcon));

    }

    /**
     * -1 clears the overlay; both clearing calls remove the drawable, whatever way it was set. Any
     * other value picks from frameResources.
     */
    @Override
    public void onFrameChanged(){
        Log.e("Selected Frame Resource", ""+selectedFrame);
        if(selectedFrame == -1) {
            frameImage.setImageResource(0);
            frameImage.setImageBitmap(null);
        }
        else {
            frameImage.setImageResource(frameResources[selectedFrame]);
        }
    }

    /**
     * Request code 842 is the one the save button uses to open the share screen. When that screen
     * returns OK, this activity passes OK to its own caller and closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 842) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The first back press only closes an open panel; back with no panel open closes the activity.
     */
    @Override
    public void onBackPressed() {
        if(effectBottom.getVisibility() == View.VISIBLE || filterBottom.getVisibility() == View.VISIBLE
                || frameBottom.getVisibility() == View.VISIBLE || stickerBottom.getVisibility() == View.VISIBLE
                || textStickerBottom.getVisibility() == View.VISIBLE){
            hideBottomPanels();
        }
        else finish();
    }

    /**
     * Each of the panel buttons toggles its panel: a second tap hides it, and opening one hides
     * the others. Filter, frame, sticker and text need a picture in the image view and show a
     * toast otherwise; effect and save work on their own checks.
     */
    @Override
    public void onClick(View view) {
            switch (view.getId()) {

                case R.id.ibFilterMain:

                    if (filterBottom.getVisibility() == View.VISIBLE) {
                        filterBottom.setVisibility(View.GONE);
                    } else {
                        Log.e("MainActivity Filter","Inside Filter Button Click");
                        try {
                            if (zoomImage.getDrawable() != null) {
                                filterButton.setEnabled(true);
                                Log.e("Inside Filter","Base Image Not Null");
                                hideBottomPanels();
                                filterBottom.setVisibility(View.VISIBLE);
                                // The cast assumes the view holds a bitmap drawable; a different
                                // drawable throws here, the catch below logs it, and the panel
                                // stays open without a list.
                                baseBitmap = ((BitmapDrawable) zoomImage.getDrawable()).getBitmap();
                                setupFilterList();
                            } else {
                                Log.e("MainActivity Filter","Image Not Found in IV");
                                Toast.makeText(MainActivity.this, "Select Picture First !!", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                break;

                case R.id.ibFrameMain:
                    Log.e("MainActivity Frame","Inside Frame Button Click");
                    if (frameBottom.getVisibility() == View.VISIBLE) {
                        frameBottom.setVisibility(View.GONE);
                    } else {
                        if (zoomImage.getDrawable() == null){
                            Toast.makeText(MainActivity.this, "Select Picture First !!", Toast.LENGTH_SHORT).show();
                        }else {
                            try {
                                Log.e("MainActivity Frame","Inside Frame Button Click Get IvBase");
                                if (zoomImage.getDrawable() != null) {
                                    Log.e("MainActivity Frame","IVbase isn't null");
                                    frameButton.setEnabled(true);
                                    hideBottomPanels();
                                    frameBottom.setVisibility(View.VISIBLE);
                                    setupFrameList();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case R.id.ibStickerMain:
                    // Unlocks the sticker layer on every tap, even one that closes the panel, so
                    // stickers can be moved again after a save locked them.
                    stickerView.setLocked(false);
                    if (stickerBottom.getVisibility() == View.VISIBLE) {
                        stickerBottom.setVisibility(View.GONE);
                    } else {
                        Log.e("MainActivity Sticker","Inside Sticker Button Click");
                        if (zoomImage.getDrawable() == null){
                            Toast.makeText(MainActivity.this, "Select Picture First !!", Toast.LENGTH_SHORT).show();
                        }else {
                            try {
                                Log.e("MainActivity Sticker","Inside Sticker Button Click Get IvBase");
                                if (zoomImage.getDrawable() != null) {
                                    Log.e("MainActivity Sticker","IVbase isn't null");
                                    stickerButton.setEnabled(true);
                                    hideBottomPanels();
                                    stickerBottom.setVisibility(View.VISIBLE);
                                    setupStickerList();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case R.id.ibSaveMain:
                    if (zoomImage.getDrawable() != null) {
                        // The layer is locked before the capture and stays locked until the
                        // sticker or text button unlocks it.
                        stickerView.setLocked(true);
                        savedBitmap = captureView(stickerFrame);

                        // If writing failed the case ends here, so no success toast, no share
                        // screen and no ad follow.
                        if (!saveBitmap(savedBitmap)) {
                            Toast.makeText(MainActivity.this, "Image could not be Saved", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        Toast.makeText(MainActivity.this, "Image Saved Successfully", Toast.LENGTH_SHORT).show();
                        String root = Environment.getExternalStorageDirectory().toString();
                        File myDir = new File(root + "/" + folderName);
                        // Rebuilds the same path saveBitmap wrote, using the file name it stored
                        // in imageFileName.
                        File file = new File(myDir, imageFileName);
                        Log.e("Main Act","File: fname  = "+file + " : "+file.getAbsolutePath());

                        Intent shareActivityIntent = new Intent(MainActivity.this, ShareActivity.class);
                        shareActivityIntent.putExtra("URI", file.getAbsolutePath());
                        // The share screen gets the file path as a plain string under the key URI;
                        // its OK result comes back in onActivityResult.
                        startActivityForResult(shareActivityIntent, 842);

                        // Show Ads :
                        showInterstitialAd();

                    } else {
                        Toast.makeText(MainActivity.this, "No Image to Save", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.ibTextSticker:
                    stickerView.setLocked(false);
                    if (textStickerBottom.getVisibility() == View.VISIBLE) {
                        textStickerBottom.setVisibility(View.GONE);
                    } else {
                        Log.e("MainActivity Sticker","Inside Sticker Button Click");
                        if (zoomImage.getDrawable() == null){
                            Toast.makeText(MainActivity.this, "Select Picture First !!", Toast.LENGTH_SHORT).show();
                        }else {
                            try {
                                Log.e("MainActivity Sticker","Inside Sticker Button Click Get IvBase");
                                if (zoomImage.getDrawable() != null) {
                                    Log.e("MainActivity Sticker","IVbase isn't null");
                                    textStickerButton.setEnabled(true);
                                    baseBitmap = ((BitmapDrawable) zoomImage.getDrawable()).getBitmap();
                                    hideBottomPanels();
                                    showTextStickerDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                case R.id.ibEffectMain:
                    if (effectBottom.getVisibility() == View.VISIBLE) {
                        effectBottom.setVisibility(View.GONE);
                    } else {
                        hideBottomPanels();
                        effectBottom.setVisibility(View.VISIBLE);
                        setupEffectList();
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both window calls come before setContentView, as the title feature must be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // The folder name must be set here, before a save can build the path.
        folderName =getResources().getString(R.string.app_name);

        // Views must exist before listeners are attached and images restored.
        findViews();

        setupListeners();

        // Runs after findViews and setupListeners, so the restored picture is in place before any
        // button reads the image view.
        restoreImages();

        setupStickerView();

    }

    @Override
    protected void onResume() {
        // Loads a new interstitial each time the screen returns to the front, replacing any ad
        // that was loaded but not shown.
        super.onResume();
        loadInterstitialAd(MainActivity.this);
    }
}
