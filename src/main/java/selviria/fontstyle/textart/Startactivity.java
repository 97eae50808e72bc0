/*
 * Builds a text-art picture: the typed text is set on a TextView, and a bitmap of that view (from
 * its drawing cache) is shown on an ImageView that sits over a background image inside a
 * FrameLayout. The font, gravity, size and colour controls restyle the TextView and then push a
 * new bitmap of it. The background comes from an asset texture, a gallery pick passed through a
 * crop activity, plain white, transparent or a picked colour. Touch gestures move, scale and
 * rotate the text bitmap through a shared Matrix. Save and share take a snapshot of the whole
 * FrameLayout as a JPEG. Panels open by switching visibility, and onBackPressed closes them again
 * one at a time.
 */
package selviria.fontstyle.textart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import selviria.colorpicker.builder.ColorPickerBuilder;
import selviria.colorwheel.ColorShape;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The activity is the click listener for every button and popup row and the touch listener for the
 * text ImageView, so all input goes through onClick and onTouch below.
 */
public class Startactivity extends Activity implements OnClickListener,OnTouchListener

{
	/**
	 * Set from the picked image's EXIF data in onActivityResult; in this class it is only written
	 * to the log.
	 */
	static int orientation ;
	/**
	 * Filled from the app_name string in onCreate and used as the folder under external storage in
	 * saveImage.
	 */
	String  folderName;
	ImageButton editTextButton,okButton,clearButton,textArtButton,backgroundImageButton,galleryButton,textureButton,
	noImageButton,textLayoutButton,changeColorButton,transparentButton,middleButton,leftButton,rightButton,
	landscapeButton,portraitButton,whatsappButton,margin1Button,margin2Button,margin3Button,margin4Button,
	textLayout2Button,saveImageButton,shareButton,topButton,belowButton,changeTextColorButton,changeBackColorButton,backButton,moreButton;
	LinearLayout editTextLayout,editBoxLayout,bottomLayout,selectBackgroundLayout,selectTextLayout,changeColorLayout;
	/**
	 * Holds the last colour passed to applyTextColor or applyBackgroundColor; both colour pickers
	 * open with this value.
	 */
	private int textColor = Color.WHITE;
	PopupWindow popupWindow;
	RelativeLayout bottomRelativeLayout,listLayout,gridLayout;
	EditText editText;
	TextView textOnImage;
	GridView textureGrid;
	ImageView backgroundImage,textImage;
	FrameLayout frameLayout;
	ListView fontList,fontList2;
	public static  int sharedFlag=0;
	ColoredFontAdapter fontAdapter ;
	String[] textureNames;
	TextureGridAdapter textureAdapter;
	Bitmap textBitmap ;
	SimpleFontAdapter sampleAdapter;
	private InterstitialAd interstitialAd;
	/**
	 * Holds the cropped background as an RGB_565 copy once the crop result arrives.
	 */
	static Bitmap pickedBitmap;
	/**
	 * The two request codes tell the gallery result apart from the crop result in
	 * onActivityResult.
	 */
	int pickRequestCode = 11;
	private int cropRequestCode = 786;
	/**
	 * Fixed temp path that is reused, and overwritten, on every gallery pick before the crop
	 * activity runs.
	 */
	File tempFile;
	ScrollView scrollView;
	Drawable previewDrawable;
	/**
	 * Both this array and fontFileNames hold 30 entries, so a row position from either font list
	 * indexes fontFileNames directly; adding a sample row needs a matching font file.
	 */
	String[] sampleTexts = { "hello","hello","hello","hello","hello","hello","hello","hello","hello","hello","hello",
			"hello","hello","hello","hello","hello","hello","hello","hello","hello","hello","hello",
			"hello","hello","hello","hello","hello","hello","hello","hello"};

	String[] fontFileNames = { "a.ttf","b.ttf", "c.ttf", "d.ttf", "e.ttf","f.ttf","g.ttf","h.ttf","i.ttf",
			"j.ttf","k.ttf","l.ttf","m.ttf","n.ttf","o.ttf","p.ttf","q.ttf","r.ttf","s.ttf","t.ttf",
			"u.ttf","v.ttf","w.ttf","x.ttf","y.ttf","z.ttf","aa.ttf","bb.ttf","cc.ttf","dd.ttf" };

	int [] colors ={Color.BLACK ,Color.BLUE,Color.parseColor("#000000"), Color.YELLOW,Color.GREEN ,Color.BLACK,
			Color.parseColor("#69b634"),Color.parseColor("#e71ac9"),Color.parseColor("#00ffdc"),Color.parseColor("#ef3f23"),
			Color.parseColor("#8f6190"),Color.parseColor("#009bff"),Color.parseColor("#180045"),Color.parseColor("#00c3ff"),
			Color.parseColor("#f7646c"),Color.parseColor("#002f43"),Color.parseColor("#10a5af"),Color.BLACK,
			Color.parseColor("#009bff"),Color.parseColor("#7f87cf"),Color.parseColor("#003333"),Color.parseColor("#7ccd7c"),
			Color.parseColor("#10a5af"),Color.parseColor("#1ad06e"),Color.parseColor("#00c3ff"),Color.parseColor("#126a7c"),
			Color.parseColor("#002f43"),Color.parseColor("#f9a114"),Color.parseColor("#180045"),Color.parseColor("#f7646c")};
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before bindViews, because findViewById returns null until the
		// layout is inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startactivity);
		// Every view field is null until this call, so nothing that touches a view may come before
		// it.
		bindViews();
		AdRequest adRequest = new AdRequest.Builder().build();
		AdView adview = (AdView)findViewById(R.id.adView);
		adview.loadAd(adRequest);
		// The interstitial is requested up front so loadInterstitial can show an ad that has
		// already loaded.
		interstitialAd = new InterstitialAd(Startactivity.this);
		interstitialAd.setAdUnitId(getString(R.string.textart_full));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		// The back button stays hidden until a sub-panel opens, and onBackPressed hides it again.
		backButton.setVisibility(View.GONE);
		try {
			// Names are relative to the textureimages asset folder; grid position n maps to
			// textureNames[n] in the click handler below.
			textureNames = listAssets("textureimages");
		} catch (IOException e) {
			e.printStackTrace();
		}
		folderName = getResources().getString(R.string.app_name);
		//setting my  own adapters
		fontAdapter = new ColoredFontAdapter(getApplicationContext(),sampleTexts);
		fontList.setAdapter(fontAdapter);
		sampleAdapter = new SimpleFontAdapter(getApplicationContext(),sampleTexts);
		fontList2.setAdapter(sampleAdapter);
		textureAdapter = new TextureGridAdapter(getApplicationContext(),new ArrayList<String>(Arrays.asList(textureNames)));
		textureGrid.setAdapter(textureAdapter);
		// With the drawing cache on, buildDrawingCache/getDrawingCache give a bitmap of the text;
		// every restyle below renders the text onto the canvas this way.
		textOnImage.setDrawingCacheEnabled(true);
		// MATRIX scale type is needed for setImageMatrix in onTouch to take effect; other scale
		// types would ignore the gesture matrix.
		textImage.setScaleType(ScaleType.MATRIX);
		textureGrid.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				//getting the textureimage when clicking on position
				frameLayout.refreshDrawableState();
				// The live TextView stays hidden; the text is seen only through the bitmap copy in
				// textImage.
				textOnImage.setVisibility(View.GONE);
				AssetManager asset = getAssets();
				InputStream inputStream = null;
				try {
					// Rebuilds the asset path from the folder name plus the file name at the
					// tapped position.
					inputStream = asset.open("textureimages/"+textureNames[position]);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The decoded texture replaces the background image; the text bitmap on top is not
				// touched.
				previewDrawable = Drawable.createFromStream(inputStream, null);
				backgroundImage.setImageDrawable(previewDrawable);
			}	
		});
		fontList.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				//getting selected font
				Typeface typeFace = Typeface.createFromAsset(getAssets(),fontFileNames[position]);
				textOnImage.setTypeface(typeFace);
				textOnImage.buildDrawingCache();
				textImage.setImageBitmap(textOnImage.getDrawingCache());
			}	
		});
		fontList2.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				//getting selectd fonts
				Typeface typeFace = Typeface.createFromAsset(getAssets(),fontFileNames[position]);
				textOnImage.setTypeface(typeFace);
				textOnImage.buildDrawingCache();
				textImage.setImageBitmap(textOnImage.getDrawingCache());
			}	
		});
	}
	/**
	 * Looks up every view by id, then registers this activity as the listener, so each id must
	 * exist in activity_startactivity or the cast or setOnClickListener fails.
	 */
	private void bindViews() {
		editTextButton =(ImageButton)findViewById(R.id.btnedittext);
		okButton = (ImageButton)findViewById(R.id.btnok);
		clearButton =(ImageButton)findViewById(R.id.btnclear);
		textArtButton =(ImageButton)findViewById(R.id.btntextart);
		galleryButton =(ImageButton)findViewById(R.id.btnfromgallary);
		textureButton =(ImageButton)findViewById(R.id.btnfromtexture);
		noImageButton =(ImageButton)findViewById(R.id.btnnoimage);
		backButton =(ImageButton)findViewById(R.id.btnback);
		textLayoutButton =(ImageButton)findViewById(R.id.btntextlayout);
		changeColorButton =(ImageButton)findViewById(R.id.btnchangecolor);
		whatsappButton =(ImageButton)findViewById(R.id.btnwhatsapp);
		transparentButton =(ImageButton)findViewById(R.id.btntransparent);
		rightButton =(ImageButton)findViewById(R.id.btnright);
		leftButton =(ImageButton)findViewById(R.id.btnleft);
		middleButton =(ImageButton)findViewById(R.id.btnmiddle);
		landscapeButton =(ImageButton)findViewById(R.id.btnlandscap);
		portraitButton =(ImageButton)findViewById(R.id.btnportrate);
		moreButton =(ImageButton)findViewById(R.id.imagemore);
		margin1Button =(ImageButton)findViewById(R.id.btnmargin1);
		margin2Button =(ImageButton)findViewById(R.id.btnmargin2);
		margin3Button =(ImageButton)findViewById(R.id.btnmargin3);
		margin4Button =(ImageButton)findViewById(R.id.btnmargin4);
		shareButton =(ImageButton)findViewById(R.id.btnshare);
		textLayout2Button =(ImageButton)findViewById(R.id.btntextlayout2);
		saveImageButton =(ImageButton)findViewById(R.id.btnsaveimage);
		topButton =(ImageButton)findViewById(R.id.btntop);
		belowButton =(ImageButton)findViewById(R.id.btnbelow);
		changeTextColorButton =(ImageButton)findViewById(R.id.btnchangetextcolor);
		changeBackColorButton =(ImageButton)findViewById(R.id.btnchangebackcolor);
		frameLayout = (FrameLayout)findViewById(R.id.flayout);
		backgroundImage = (ImageView)findViewById(R.id.imageView);
		textImage = (ImageView)findViewById(R.id.imagetext);
		textureGrid = (GridView)findViewById(R.id.gridview);
		editBoxLayout = (LinearLayout)findViewById(R.id.leditbox); 
		changeColorLayout = (LinearLayout)findViewById(R.id.lchangecolor);
		editTextLayout = (LinearLayout)findViewById(R.id.ledittext);
		bottomRelativeLayout = (RelativeLayout)findViewById(R.id.rbottom);
		listLayout = (RelativeLayout)findViewById(R.id.rlist);
		gridLayout = (RelativeLayout)findViewById(R.id.rgrid);
		bottomLayout = (LinearLayout)findViewById(R.id.Lbottom);
		selectTextLayout = (LinearLayout)findViewById(R.id.lselecttextlayout);
		selectBackgroundLayout = (LinearLayout)findViewById(R.id.lselectbackground);
		editText = (EditText)findViewById(R.id.edittext);
		fontList = (ListView)findViewById(R.id.listfont);
		fontList2 = (ListView)findViewById(R.id.listfont2);
		textOnImage = (TextView)findViewById(R.id.textonimage);
		backgroundImageButton=(ImageButton)findViewById(R.id.btnbackgroundimag);
		scrollView =(ScrollView)findViewById(R.id.scrollview2);
		editTextButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		textArtButton.setOnClickListener(this);
		backgroundImageButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		transparentButton.setOnClickListener(this);
		textureButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		noImageButton.setOnClickListener(this);
		textLayoutButton.setOnClickListener(this);
		changeColorButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		landscapeButton.setOnClickListener(this);
		portraitButton.setOnClickListener(this);
		margin1Button.setOnClickListener(this);
		margin2Button.setOnClickListener(this);
		margin3Button.setOnClickListener(this);
		margin4Button.setOnClickListener(this);
		whatsappButton.setOnClickListener(this);
		textLayout2Button.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveImageButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		belowButton.setOnClickListener(this);
		// Only the text bitmap gets the touch listener; the background image does not move.
		textImage.setOnTouchListener(this);
		changeBackColorButton.setOnClickListener(this);
		changeTextColorButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}
	/**
	 * Returns bare file names inside the given asset folder, not full paths.
	 */
	private String[] listAssets(String folder) throws IOException {
		return getAssets().list(folder);
	}
	/**
	 * Adds a MediaStore row that points at the saved file's absolute path with a JPEG MIME type,
	 * so gallery apps list the image. Any exception is swallowed, so saveImage still reports
	 * success if this step fails.
	 */
	private void addToGallery(File imagePath) {
		try {
			ContentValues content = new ContentValues();
			content.put(Images.Media.DATA, imagePath.getAbsolutePath());
			content.put(Images.Media.MIME_TYPE, "image/jpeg");
			getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI,content);
		} catch (Exception e) {}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		ImageView view = (ImageView) v;
		// Masking drops the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
		// for any finger, not only the second.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Each move rebuilds the matrix from this snapshot plus the total offset since the
			// finger went down, so per-event deltas never pile up.
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = TOUCHMODE_MOVE;
			// A null touchPoints means the later move code applies no rotation.
			touchPoints = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The field scale keeps the starting finger distance. Below 10 px the mode stays MOVE,
			// so a very close second finger never divides by a tiny distance.
			scale = spacing(event);
			if (scale > 10.0f) {
				savedMatrix.set(imageMatrix);
				midpoint(midPoint, event);
				touchMode = TOUCHMODE_ZOOM;
			}
			// The four values themselves are never read again; only touchPoints being non-null
			// turns on rotation during ZOOM moves.
			touchPoints = new float[4];
			touchPoints[0] = event.getX(0);
			touchPoints[1] = event.getX(1);
			touchPoints[2] = event.getY(0);
			touchPoints[3] = event.getY(1);
			// Baseline angle; later moves rotate by the difference from this value.
			startAngle = angleOf(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; moves are ignored until a fresh ACTION_DOWN
			// stores a new snapshot.
			touchMode = TOUCHMODE_NONE;
			touchPoints = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCHMODE_MOVE) {
				imageMatrix.set(savedMatrix);
				// Example: down at (100,100), move to (130,80) gives postTranslate(30,-20) on the
				// snapshot taken at down.
				imageMatrix.postTranslate(event.getX() - startPoint.x,event.getY() - startPoint.y);
			} else if ((touchMode == TOUCHMODE_ZOOM)
					&& (event.getPointerCount() == 2)) {
				// This local shadows the field; this.scale is still the starting distance.
				// Example: fingers 100 px apart at pointer-down and 150 px apart now give scaleby
				// 1.5 about the starting midpoint.
				float scale = spacing(event);
				imageMatrix.set(savedMatrix);
				if (scale > 10.0f) {
					float scaleby = scale / this.scale;
					imageMatrix.postScale(scaleby, scaleby, midPoint.x,midPoint.y);
				}
				if (touchPoints != null) {
					// Example: a start angle of 0° and a current angle of 90° rotate by 90°. The
					// pivot is the view centre, not the finger midpoint.
					angle = angleOf(event);
					float angleby = angle - startAngle;

					imageMatrix.postRotate(angleby,
							view.getMeasuredWidth() / 2,
							view.getMeasuredHeight() / 2);

				}
			}
			break;
		}
		// The matrix is applied on every event, even in NONE mode, where it is unchanged.
		view.setImageMatrix(imageMatrix);

		// Returning true keeps this view receiving the MOVE and UP events of the gesture.
		return true; // indicate event was handled
	}
	/**
	 * Distance between the first two pointers; example: (0,0) and (30,40) give 50. The event must
	 * carry at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Writes the average of the first two pointer positions into the given point; example: (0,0)
	 * and (100,40) give (50,20).
	 */
	private void midpoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees, in the range -180 to 180, of pointer 0 taken from pointer 1. Example:
	 * (200,100) and (100,100) give 0°, and (100,200) and (100,100) give 90°.
	 */
	private float angleOf(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * NONE ignores moves, MOVE translates with one finger, and ZOOM scales and rotates with two.
	 */
	private static final int TOUCHMODE_NONE = 0;
	private static final int TOUCHMODE_MOVE = 1;
	private static final int TOUCHMODE_ZOOM = 2;

	private int touchMode = TOUCHMODE_NONE;

	float startAngle = 0;
	float angle = 0;

	/**
	 * imageMatrix is what the view shows; savedMatrix is the copy taken at gesture start that each
	 * move rebuilds from.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	@SuppressWarnings("unused")
	private float lastRotation = 0, lastSpacing = 0;
	/**
	 * Starting distance between two fingers, set at pointer-down and read as this.scale during
	 * ZOOM.
	 */
	float scale = 1;
	float[] touchPoints = null;
	private String className = getClass().getSimpleName();

	@SuppressLint("RtlHardcoded")
	@Override
	public void onClick(View v) {
		// One switch on the view id covers the toolbar buttons and the popup rows, since all of
		// them register this activity.
		switch(v.getId()){
		case R.id.btnback:
			onBackPressed();
			break;
		case R.id.btnedittext:
			// Swaps the compact edit bar for the full text-entry panel.
			editBoxLayout.setVisibility(View.GONE);
			editTextLayout.setVisibility(View.VISIBLE);
			clearButton.setBackgroundResource(R.drawable.clearxml);
			break;
		case R.id.btnclear:
			// Clears the text and pushes the new, empty bitmap so the canvas no longer shows the
			// old words.
			textOnImage.setText("");
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			editBoxLayout.setVisibility(View.GONE);
			editTextLayout.setVisibility(View.VISIBLE);
			clearButton.setBackgroundResource(R.drawable.clearxml);
			break;
		case R.id.btnok:
			// Writing the text back into editText keeps the field in step with what is drawn.
			String  text = editText.getText().toString();
			textOnImage.setText(text);
			editText.setText(text);
			editTextLayout.setVisibility(View.GONE);
			editBoxLayout.setVisibility(View.VISIBLE);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setScaleType(ScaleType.MATRIX);
			// The text bitmap is stretched to the background view's current size, so
			// backgroundImage must already be laid out; a zero width or height makes
			// createScaledBitmap throw.
			Bitmap mutableBitmap = Bitmap.createScaledBitmap (textOnImage.getDrawingCache(), backgroundImage.getWidth(), backgroundImage.getHeight(), false);
			textImage.setImageBitmap(mutableBitmap);
			// Hides the soft keyboard that was opened for editText.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			break;
		case R.id.btntextart:
			// Most panel buttons use this guard: with empty text they show a toast instead of
			// opening the panel.
			if(textOnImage.getText().toString().length() >0)
			{
				bottomRelativeLayout.setVisibility(View.VISIBLE);
				textOnImage.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnbackgroundimag:
			if(textOnImage.getText().toString().length() >0)
			{
				bottomLayout.setVisibility(View.GONE);
				selectBackgroundLayout.setVisibility(View.VISIBLE);
				textOnImage.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnchangecolor:
			if(textOnImage.getText().toString().length() >0)
			{
				bottomLayout.setVisibility(View.GONE);
				changeColorLayout.setVisibility(View.VISIBLE);
				textOnImage.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btntextlayout:
			if(textOnImage.getText().toString().length() >0)
			{
				listLayout.setVisibility(View.VISIBLE);
				textOnImage.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btntextlayout2:
			if(textOnImage.getText().toString().length() >0)
			{
				bottomLayout.setVisibility(View.GONE);
				selectTextLayout.setVisibility(View.VISIBLE);
				textOnImage.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnsaveimage:
			if(textOnImage.getText().toString().length() >0)
			{
				saveImage();
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnshare:
			if(textOnImage.getText().toString().length() >0)
			{
				// The earlier snapshot is recycled before it is replaced, so only one snapshot
				// bitmap is kept at a time.
				if(textBitmap != null){
					textBitmap.recycle();
					textBitmap = null;
				}
				frameLayout.setDrawingCacheEnabled(true);
				frameLayout.refreshDrawableState();
				frameLayout.buildDrawingCache();
				// createBitmap copies the cache, so the snapshot stays valid after the cache is
				// turned off below.
				textBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				ContentValues values = new ContentValues();
				values.put(Images.Media.TITLE, "title");
				values.put(Images.Media.MIME_TYPE, "image/jpeg");
				// The MediaStore insert supplies the content URI that the JPEG is written to and
				// that is passed in EXTRA_STREAM.
				Uri uri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI,
						values);
				try {
					OutputStream outstream;
					outstream = getContentResolver().openOutputStream(uri);
					textBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
					outstream.close();
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(shareIntent, "Share Image"));
				} catch (Exception e) {
					System.err.println(e.toString());
					Toast.makeText(getApplicationContext(),"Could not share the image", Toast.LENGTH_LONG).show();
				}

				frameLayout.setDrawingCacheEnabled(false);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btntop:
			// Each gravity button follows the same steps: set gravity, keep the TextView hidden,
			// rebuild the cache and push the bitmap.
			textOnImage.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnleft:
			// Only the vertical part is given, so the text lines up on the left edge by default.
			textOnImage.setGravity(Gravity.CENTER_VERTICAL);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnmiddle:
			textOnImage.setGravity(Gravity.CENTER);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnright:
			textOnImage.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnbelow:
			textOnImage.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnlandscap:
			// Landscape fills the parent and sets 30 sp text.
			backgroundImage.setScaleType(ScaleType.FIT_XY);
			backgroundImage.getLayoutParams().height = LayoutParams.MATCH_PARENT;
			backgroundImage.getLayoutParams().width = LayoutParams.MATCH_PARENT;
			textImage.setScaleType(ScaleType.MATRIX);
			textOnImage.setTextSize(30);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnportrate:
			backgroundImage.setScaleType(ScaleType.FIT_XY);
			// Portrait keeps the current height and shrinks the width by 20 px from the current
			// width, so repeated taps keep shrinking it: 720, then 700, then 680.
			backgroundImage.getLayoutParams().height = backgroundImage.getHeight();
			textImage.setScaleType(ScaleType.MATRIX);
			backgroundImage.getLayoutParams().width = (backgroundImage.getWidth()-20);
			textOnImage.setTextSize(20);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		// The four margin buttons only change text size: 30, 25, 20 and 10 sp.
		case R.id.btnmargin1:
			textImage.setScaleType(ScaleType.MATRIX);
			textOnImage.setTextSize(30);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnmargin2:
			textImage.setScaleType(ScaleType.MATRIX);
			textOnImage.setTextSize(25);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnmargin3:
			textImage.setScaleType(ScaleType.MATRIX);
			textOnImage.setTextSize(20);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnmargin4:
			textImage.setScaleType(ScaleType.MATRIX);
			textOnImage.setTextSize(10);
			textOnImage.setVisibility(View.GONE);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			break;
		case R.id.btnfromgallary:
			if(textOnImage.getText().toString().length() >0)
			{
				// The result comes back in onActivityResult under pickRequestCode.
				Intent pickIntent = new Intent(Intent.ACTION_PICK,
						Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pickIntent, pickRequestCode);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnfromtexture:
			if(textOnImage.getText().toString().length() >0)
			{
				// Opens the texture grid in place of the scroll area and the background chooser.
				scrollView.setVisibility(View.GONE);
				gridLayout.setVisibility(View.VISIBLE);
				selectBackgroundLayout.setVisibility(View.GONE);
				textOnImage.setVisibility(View.GONE);
				backButton.setVisibility(View.VISIBLE);
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btnnoimage:
			// Clears any image and shows plain white behind the text.
			backgroundImage.setImageBitmap(null);
			backgroundImage.setBackgroundColor(Color.parseColor("#ffffff"));
			textOnImage.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			break;
		case R.id.btntransparent:
			backgroundImage.setImageBitmap(null);
			// A transparent background with the bitmap cleared leaves only the text in later
			// snapshots.
			backgroundImage.setBackgroundColor(Color.TRANSPARENT);
			textOnImage.buildDrawingCache();
			textImage.setImageBitmap(textOnImage.getDrawingCache());
			textOnImage.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			break;
		case R.id.btnchangetextcolor:
			// Both pickers start at textColor with the same look; the text and back-colour cases
			// differ only in their positive and negative listener classes, which receive this
			// activity.
			ColorPickerBuilder.with(this)
			.setTitle("Choose color")
			.initialColor(textColor)
			.shape(ColorShape.FLOWER)
			.density(12)
			.setColorListener(new StartActivityIntListener(this))
			.setPositiveButton("ok", new ColorListDialogListener(this))
			.setNegativeButton("cancel", new StartActivityClickListener(this))
			.showColorEdit(true)
			.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
			.build().show();
			break;
		case R.id.btnchangebackcolor:
			ColorPickerBuilder.with(this)
			.setTitle("Choose color")
			.initialColor(textColor)
			.shape(ColorShape.FLOWER)
			.density(12)
			.setColorListener(new StartActivityIntListener(this))
			.setPositiveButton("ok", new BackOkListener(this))
			.setNegativeButton("cancel", new StartActivityNoopListener(this))
			.showColorEdit(true)
			.setColorEditTextColor(getResources().getColor(android.R.color.holo_blue_bright))
			.build().show();
			break;
		case R.id.imagemore:

			// A new popup is built on each tap; the row cases below use this field to dismiss it,
			// so they rely on the popup having been shown first.
			popupWindow = new PopupWindow(Startactivity.this);
			// A background drawable together with outside-touchable lets a touch outside the popup
			// close it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			View custome = getLayoutInflater().inflate(R.layout.pop_window,null);
			popupWindow.setContentView(custome);
			LinearLayout llSetting  = (LinearLayout) custome.findViewById(R.id.llSetting);
			LinearLayout llRate  = (LinearLayout) custome.findViewById(R.id.llRate);
			LinearLayout llMore  = (LinearLayout) custome.findViewById(R.id.llMore);
			LinearLayout llprivacy  = (LinearLayout) custome.findViewById(R.id.llprivacy);

			// The popup rows reuse this activity's onClick, which is why their ids appear in the
			// switch.
			llSetting.setOnClickListener(this);
			llRate.setOnClickListener(this);
			llMore.setOnClickListener(this);
			llprivacy.setOnClickListener(this);

			popupWindow.setFocusable(true);
			popupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.showAsDropDown(v, 0, 20);

			break;
		case R.id.btnwhatsapp:
			// Same snapshot and MediaStore steps as share, but setPackage sends the intent to one
			// package only. If that package is missing, startActivity throws and the catch shows
			// the failure toast.
			if(textOnImage.getText().toString().length() >0){
				if(textBitmap != null){
					textBitmap.recycle();
					textBitmap = null;
				}
				frameLayout.setDrawingCacheEnabled(true);
				frameLayout.refreshDrawableState();
				frameLayout.buildDrawingCache();
				textBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.TITLE, "title");
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				Uri uri = getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				try {
					OutputStream outstream;
					outstream = getContentResolver().openOutputStream(uri);
					textBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
					outstream.close();
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.setPackage("com.whatsapp");
					startActivity(Intent.createChooser(shareIntent, "Share Image"));
				} catch (Exception e) 
				{
					System.err.println(e.toString());
					Toast.makeText(getApplicationContext(),"Could not share the image", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(getApplicationContext(),"Write the text", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.llSetting:
			try {          
				// Shares a plain-text message built from the share_message string followed by this
				// app's package name.
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String body = getResources().getString(R.string.share_message)+getPackageName();
				shareIntent.putExtra(Intent.EXTRA_TEXT,body);
				startActivity(Intent.createChooser(shareIntent,"Share using"));
			}catch (Exception e) {}
			popupWindow.dismiss();
			break;
		case R.id.llRate:
			popupWindow.dismiss();
			rateApp();
			break;
		case R.id.llMore:
			popupWindow.dismiss();
			openDeveloperPage();
			break;
		case R.id.llprivacy:
			popupWindow.dismiss();
			startActivity(new Intent(getApplicationContext(),SelviriaPrivacyPolicyActivity.class));
			break;
		}

	}
	/**
	 * Tries the market: URI first; when no activity handles it, it falls back to the store's web
	 * page for this package.
	 */
	private void rateApp() {
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// These flags open the store in its own task, so it does not stay in this app's back
		// stack.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) 
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
					+ getPackageName())));
		}
	}
	/**
	 * Opens the developer page as a web URI; on ActivityNotFoundException it retries without the
	 * flags, and any other failure shows the install toast.
	 */
	private void openDeveloperPage() {
		try {
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(gotoMarket);
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),
					"Please Install Google Play Store", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the current interstitial if it has loaded, then always creates and requests a fresh
	 * one, so the next call has a new ad. Exceptions are ignored.
	 */
	private void loadInterstitial() {
		try{
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
			interstitialAd = new InterstitialAd(Startactivity.this);
			interstitialAd.setAdUnitId(getString(R.string.textart_full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}catch(Exception e){

		}
	}
	/**
	 * Saves a snapshot of the canvas to a JPEG in a folder named after the app under external
	 * storage.
	 */
	private void saveImage() {
		String fullPath = Environment.getExternalStorageDirectory().toString();
		File dir = new File(fullPath + "/" + folderName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Random random = new Random();
		// nextInt(10000) gives 0 to 9999, for example Image-4821.jpg; if that name already exists,
		// nothing is written and the else branch shows a toast.
		String filename = "Image-" + random.nextInt(10000) + ".jpg";
		File image = new File(dir, filename);
		if (!image.exists()) {
			try {
				if (textBitmap != null) {
					textBitmap.recycle();
					textBitmap = null;
				}
				frameLayout.setDrawingCacheEnabled(true);
				frameLayout.refreshDrawableState();
				frameLayout.buildDrawingCache();
				textBitmap = Bitmap.createBitmap(frameLayout.getWidth(),frameLayout.getHeight(), Bitmap.Config.RGB_565);
				// The saved pixels come from a copy of the frame's drawing cache, that is the
				// background, the text bitmap and the gesture transform as they are drawn now.
				textBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
				FileOutputStream fos = new FileOutputStream(image);
				textBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				// The toast is shown before the stream is flushed and closed, so it appears even
				// if those later steps throw.
				Toast.makeText(getApplicationContext(),"Your Image:"+filename+" is stored in "+folderName+" Folder in sd card", Toast.LENGTH_LONG).show();
				fos.flush();
				fos.close();
				frameLayout.setDrawingCacheEnabled(false);
				// Registers the file with MediaStore so it shows up in the gallery.
				addToGallery(image);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Toast.makeText(getApplicationContext(),"Image Already exist", Toast.LENGTH_LONG).show();
		}
	}
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		// The gallery branch needs non-null data; the picked content URI is turned into a file
		// path first.
		if ((data != null) && (resultCode == RESULT_OK) && (requestCode == pickRequestCode)) 
		{
			String imgPath = getPathFromUri(data.getData());
			if (imgPath == null) {
				Toast.makeText(getApplicationContext(),"Could not open the image", Toast.LENGTH_LONG).show();
				return;
			}
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			BitmapFactory.decodeFile(imgPath, options);
			// The EXIF rotation is read into the static field and logged; it is not applied to the
			// image here.
			orientation =getExifRotation( imgPath);

			Log.d("size", "ori1: " + orientation);
			// copy the picked image to a temp file and hand it to the cropper
			File path = new File(Environment.getExternalStorageDirectory()+"/temp");
			if(!path.exists())
			{
				path.mkdirs();
			}
			// The picked file is copied to a fixed temp path, and the crop activity works on that
			// copy.
			tempFile = new File(Environment.getExternalStorageDirectory()+"/temp/photo987654.jpg");
			File aFile = new File(imgPath); 
			try {
				if(!tempFile.exists()){
					tempFile.createNewFile();
				}
				copyFile(aFile, tempFile);
			} catch (IOException e) {

				e.printStackTrace();
				Toast.makeText(getApplicationContext(),"Could not open the image", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(getApplicationContext(),CropImage.class);
			intent.putExtra("image-path", tempFile.getAbsolutePath());
			// The crop output size matches the background view's current size, with a 3:3 (square)
			// aspect ratio.
			intent.putExtra("outputX", backgroundImage.getWidth());
			intent.putExtra("outputY",backgroundImage.getHeight());
			intent.putExtra("aspectX",3);
			intent.putExtra("aspectY", 3);
			startActivityForResult(intent, cropRequestCode);
			textOnImage.setVisibility(View.GONE);
		}else if (resultCode == Activity.RESULT_OK && requestCode == cropRequestCode) 
		{

			// The crop branch reads the result path from the returned intent; a null path leaves
			// the background unchanged.
			final String path = data.getStringExtra("image-path");
			if (path != null)
			{
				pickedBitmap = BitmapFactory.decodeFile(path);
				// RGB_565 uses 2 bytes per pixel and drops alpha; the copy is immutable.
				pickedBitmap =pickedBitmap.copy(Bitmap.Config.RGB_565, false);
				backgroundImage.setScaleType(ScaleType.CENTER_INSIDE);
				backgroundImage.setImageBitmap(pickedBitmap);
				textOnImage.setVisibility(View.GONE);
			}
		}else{
			// Any other result, including a cancelled pick or crop, goes to the default handling.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Copies the whole source file from offset 0 through file channels; try-with-resources closes
	 * both streams even when the transfer throws.
	 */
	public void copyFile(File src, File dst) throws IOException {
		try (FileInputStream inStream = new FileInputStream(src);
				FileOutputStream outStream = new FileOutputStream(dst)) {
			FileChannel inChannel = inStream.getChannel();
			FileChannel outChannel = outStream.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		}
	}
	@SuppressWarnings("deprecation")
	private String getPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null,null);
		String path = null;
		if (cursor == null) {
			return null;
		}
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			path = cursor.getString(column_index);
		}
		cursor.close();
		return path;
	}

	/**
	 * Maps the EXIF orientation tag to degrees: 90, 180 or 270. A missing tag, any other value or
	 * an IOException gives 0.
	 */
	public static int getExifRotation(String imgPath) {

		try {
			File imageFile = new File(imgPath);
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;

			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;

			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}
	@Override
	public void onBackPressed() {
		textImage.setScaleType(ScaleType.MATRIX);
		if(bottomRelativeLayout.getVisibility()==View.VISIBLE)
		{
			bottomRelativeLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		else if(selectBackgroundLayout.getVisibility()==View.VISIBLE)
		{
			selectBackgroundLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			loadInterstitial();
		}
		else if(gridLayout.getVisibility()==View.VISIBLE)
		{
			// Leaving the texture grid goes back to the background chooser, not the main bar, so
			// the back button stays visible.
			gridLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			selectBackgroundLayout.setVisibility(View.VISIBLE);
			loadInterstitial();
		}
		else if(listLayout.getVisibility()==View.VISIBLE)
		{
			listLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
		else if(selectTextLayout.getVisibility()==View.VISIBLE)
		{
			selectTextLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			// Three of these branches (background chooser, texture grid and text-layout panel)
			// also show an interstitial on the way out.
			loadInterstitial();
		}
		else if(changeColorLayout.getVisibility()==View.VISIBLE)
		{
			changeColorLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}
	/**
	 * Clears any image so the colour shows, and stores the colour in textColor too, so the next
	 * picker opens at it.
	 */
	void applyBackgroundColor(int color) {
		backgroundImage.setImageBitmap(null);
		textColor = color;
		backgroundImage.setBackgroundColor(color);
		textOnImage.setVisibility(View.GONE);
	}
	/**
	 * The parameter shadows the field; after the colour changes, the cache is rebuilt so textImage
	 * shows the new colour.
	 */
	void applyTextColor(int textColor) {
		this.textColor = textColor;
		textOnImage.setTextColor(textColor);
		textOnImage.buildDrawingCache();
		textImage.setImageBitmap(textOnImage.getDrawingCache());
	}
}
