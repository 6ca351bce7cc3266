/*
 * Lets the user choose a background image from the camera, a gallery, a cloud folder browser or
 * engineering paper, plus a fifth option that removes the background when the document already has
 * one. Each image choice starts another activity with one of the PICK_FROM_ codes, and the hosting
 * activity must pass the result on to onActivityResult. That method turns the returned URI into a
 * file path, re-encodes the image as a JPEG and keeps the path only if the file exists and has a
 * supported extension. Callers then read GetFilePath and isUsedTempFile. The camera URI is stored
 * in a field when the capture starts and read when the result arrives, so the same instance, or
 * one given the URI through SetPickFromStartUri, must handle that result.
 */
package com.evrinex.fbd.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.evrinex.fbd.activities.CloudFolderBrowserActivity;
import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.utils.BitmapManipulator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image picker is an activity launcher which will show a menu including
 * pre-defined steps to choose an image from camera or one of the galleries and
 * down scale it. When it is done it will report back the path of the
 * resulting image through accessor.
 */
public class ImagePicker {
	/**
	 * Request codes matched in onActivityResult; they must stay distinct from each other.
	 */
	public static final int PICK_FROM_CAMERA = 1;
	public static final int PICK_FROM_FILE = 2;
	public static final int PICK_FROM_CLOUD = 3;

	private Activity mActivity;
	/**
	 * Written before launching the camera or from SetPickFromStartUri; the camera branch of
	 * onActivityResult reads its path back.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Written only when a result passes validation, so it stays null or keeps an earlier path
	 * otherwise.
	 */
	private String mFilePath;
	private boolean mbTempFile; // whether the image was copied to the cache
								// or saved from camera

	// ============================== Services
	public String GetFilePath() {
		return mFilePath;
	}

	public boolean isUsedTempFile() {
		return mbTempFile;
	}

	// ============================== Implementation
	public ImagePicker(Activity activity) {
		mActivity = activity;
	}

	public void SetPickFromStartUri(Uri ur) {
		mImageCaptureUri = ur;
	}

	public void PickImage() {
		// ============= Creating List
		String[] tmp_list = new String[] {
				mActivity.getString(R.string.FromCamera),
				mActivity.getString(R.string.FromGallery),
				mActivity.getString(R.string.FromCloud),
				mActivity.getString(R.string.FromEngineering) };
		// The dialog positions must match the item indexes tested in onClick, so the fifth entry
		// is only added after the four fixed ones.
		if (AppManager.getInstance().getDocumentInterop().HasBackground())
			tmp_list = new String[] { 
				mActivity.getString(R.string.FromCamera),
				mActivity.getString(R.string.FromGallery),
				mActivity.getString(R.string.FromCloud),
				mActivity.getString(R.string.FromEngineering),
				mActivity.getString(R.string.ImagePick_WhiteColor)
			};
		// ================ Creating Menu
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
				android.R.layout.select_dialog_item, tmp_list);
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

		builder.setTitle(R.string.SelectPictureFrom);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				if (item == 0) // FromCamera
				{
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					FileServices fs = PlatformServices.GetInstance().GetFiles();
					
					// The name joins the cache directory string, the current time in milliseconds
					// and ".jpg", so each capture gets a fresh name.
					File file = new File(
							fs.getApplicationCacheDirPath()
									+ String.valueOf(System
											.currentTimeMillis()) + ".jpg");

					mImageCaptureUri = Uri.fromFile(file);

					try {
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								mImageCaptureUri);
						intent.putExtra("return-data", true);

						mActivity.startActivityForResult(intent,
								PICK_FROM_CAMERA);
					} catch (Exception e) {

						e.printStackTrace();
						AppManager.getInstance().showMessage(e.getMessage());
					}

					dialog.cancel();
				} else if (item == 1) // FromGallery
				{
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					mActivity.startActivityForResult(
							Intent.createChooser(intent, mActivity
									.getString(R.string.CompleteActionUsing)),
							PICK_FROM_FILE);
				} else if (item == 2) // FromCloud
				{
					PlatformServices.GetInstance().GetSystemServices().FlurryLogEvent("CloudFolderBrowser");

					Activity act = AppManager.getInstance()
							.getCurrentActivity();
					Intent intent = new Intent(AppManager.getInstance()
							.getApplicationContext(),
							CloudFolderBrowserActivity.class);
					// This uses the activity held by AppManager, not mActivity, so its result is
					// delivered to that activity.
					act.startActivityForResult(intent, PICK_FROM_CLOUD);

				} 
				else if (item == 3) // EngineeringPaper
					AppManager.getInstance().showEngineeringPaper();
				else if (item == 4) // Remove White BG
				{
					AppManager.getInstance().getDocumentInterop().RemoveBackgroundPicture();
					// Asks for a new frame so the view is redrawn without the background.
					AppManager.getInstance().requestRender();
				}
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * This decodes old_path and writes it to new_path as JPEG at quality 80. It returns false on
	 * any exception and recycles the bitmap and closes the file either way.
	 */
	private boolean bmpDownscaleAndSave(String new_path, String old_path)
	{
		Bitmap bmp = null;
		FileOutputStream outStream = null;
		boolean retVal = true;
		try {
			bmp = BitmapManipulator.DecodeFromFileName(old_path); 
			outStream = new FileOutputStream(new_path);
			// Quality 80 on a 0 to 100 scale; if decoding returned null, this throws and the
			// method returns false.
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
		} 
		catch (Exception e) {
			Log
					.e("FBDLOG",
							"ImagePicker::OnActivityResult : saving downsized background image threw an exception");
			retVal = false;
		}
		finally
		{
			if (bmp != null) bmp.recycle();				
			try {
				if (outStream != null) outStream.close();
			} catch (IOException e) {
				// A failed close also reports false, even if compress itself succeeded.
				retVal = false;
			}
		}
		return retVal;
	}
	/**
	 * Returns the incoming result code unchanged, except that an OK result whose path fails
	 * validation becomes RESULT_CANCELED; non-OK results leave every field untouched.
	 */
	public int onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;

		if (resultCode == Activity.RESULT_OK) {

			// ===================== FILE
			if (requestCode == PICK_FROM_FILE || requestCode == PICK_FROM_CLOUD) {
				mImageCaptureUri = data.getData();

				// ============ Checking Image Format and getting back path
				boolean is_kitkat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

				if (is_kitkat) 
					path = getKitKatPath(
						AppManager.getInstance().getApplicationContext(),
						mImageCaptureUri);
				else {
					path = getRealPathFromURI(mImageCaptureUri);

					if (path == null)
						path = mImageCaptureUri.getPath();
				}

				boolean bSuccess = false;
				
				FileServices fs = PlatformServices.GetInstance().GetFiles();
				String new_path = fs.getApplicationCacheDirPath()
						+ String.valueOf(System.currentTimeMillis()) + ".jpg";
				// On success path switches to the cache copy, so the validation below checks the
				// copy; otherwise it still names the source file.
				if (path != null) {
					bSuccess = bmpDownscaleAndSave(new_path, path);
					if (bSuccess) {
						mbTempFile = true;
						path = new_path;
					}
				}
			}
			// ===================== PHOTO
			else if (requestCode == PICK_FROM_CAMERA) {
				path = mImageCaptureUri.getPath();
				// Reads and writes the same file, so a successful save replaces the capture in
				// place with its re-encoded JPEG.
				bmpDownscaleAndSave(path, path);
				mbTempFile = false;
			}
			
			// The path must name an existing file of a supported type.
			boolean check_valid_path = path != null;
			if (check_valid_path)
			{
				File pathFile = new File(path);
				check_valid_path = pathFile.exists() && IsAndroidSupportImage(path);
			}
			
			if (check_valid_path) {
				Log.v("FBDLOG", path);
				// Marks mActivity as finishing OK and passes back its own launching intent.
				mActivity.setResult(Activity.RESULT_OK, mActivity.getIntent());
				mFilePath = path;
			} else {

				Log.v("FBDLOG", "Wrong type");
				AppManager
						.getInstance()
						.showMessage(
								AppManager
										.getInstance()
										.getResources()
										.getString(
												R.string.imagepicker_invalidimagetype));
				resultCode = Activity.RESULT_CANCELED;
			}
		}
		return resultCode;
	}

	/**
	 * Check if Android supports the image format provided by caller
	 * 
	 * @return true : Android support
	 */
	private boolean IsAndroidSupportImage(String fileName) {
		String ext = GetFileExt(fileName);
		Log.v("FBDLOG", ext);

		return ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg")
				|| ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("bmp");
	}

	/**
	 * Get File Extension
	 * 
	 * @param fileName
	 *            : string with any format.
	 * @return file extension or the original string
	 */
	private String GetFileExt(String fileName) {
		// When there is no dot, lastIndexOf gives -1 and the whole string is returned; "photo.JPG"
		// gives "JPG", which the case-insensitive check accepts, while "scan" gives "scan" and is
		// rejected.
		return fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length());
	}

	public String getRealPathFromURI(Uri contentUri) {
		// Try to extract path using media content provider
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// Only the first row's DATA column is read; a null cursor or an empty result leaves res
		// null.
		Cursor cursor = mActivity.managedQuery(contentUri, proj, null, null,
				null);
		if (cursor != null && cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			res = cursor.getString(column_index);
		}
		return res;
	}

	public static String getKitKatPath(final Context context, final Uri uri) {

		String filePath = null;

		// DocumentProvider
		if (isExternalStorageDocument(uri)) {
			// For "/document/primary:DCIM/a.jpg" the split gives "/document/primary" and
			// "DCIM/a.jpg", so the result is the external storage directory plus "/DCIM/a.jpg";
			// any other volume name gives null.
			final String[] split = uri.getPath().split(":");
			final String docId = split[0];
			if ("/document/primary".equalsIgnoreCase(docId)) {
				filePath = Environment.getExternalStorageDirectory() + "/"
						+ split[1];
			}
		} else if (isDownloadsDocument(uri)) {
			// Downloads documents are not resolved to a file path
		} else if (isMediaDocument(uri)) {
			// For "/document/image:42" the id 42 is looked up by _id in the external images table;
			// other media kinds give null.
			String[] split = uri.getPath().split(":");
			final String docId = split[0];
			if ("/document/image".equals(docId)) {
				Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				final String selection = "_id=?";
				final String[] selectionArgs = new String[] { split[1] };

				filePath = getDataColumn(context, contentUri, selection,
						selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			filePath = getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			filePath = uri.getPath();
		}

		return filePath;
	}

	public static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {

		Cursor cursor = null;
		// "_data" is the same column as MediaStore.Images.Media.DATA, which holds a file path.
		final String column = "_data";
		final String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int column_index = cursor.getColumnIndexOrThrow(column);
				// Returning here still runs the finally block, so the cursor is closed on every
				// path.
				return cursor.getString(column_index);
			}
		} catch (Exception e) {
			// Any query failure is logged and the method falls through to return null.
			Log.e("FBDLOG", "ImagePicker::getDataColumn : crash" );
		}
		finally
		{
			if (cursor != null) cursor.close();
		 
		}
		return null;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		// Each of these helpers compares only the URI authority, so a null authority simply yields
		// false.
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

}
