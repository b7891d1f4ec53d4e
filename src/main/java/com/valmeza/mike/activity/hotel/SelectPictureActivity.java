/*
 * Lets the user add one gallery image to a review's picture list: onCreate takes the list passed
 * in and starts the system picker once, then onActivityResult turns the picked uri into a file
 * path, appends it and returns the whole list. The activity finishes after every result, whether a
 * picture was added or not.
 */
package com.valmeza.mike.activity.hotel;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valmeza.mike.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * 选择评价图片：打开系统相册选一张图片，把它的文件路径加到传入的已选列表
 * （"intent_selected_picture"）后面，以 RESULT_OK 回传整个列表。最多 4 张。
 */
public class SelectPictureActivity extends BaseActivity {

	private static final int REQUEST_GALLERY = 1;
	private static final int MAX_PICTURES = 4;

	private ArrayList<String> selectedPicture = new ArrayList<String>();

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getSerializable("intent_selected_picture") != null) {
			selectedPicture = (ArrayList<String>) bundle.getSerializable("intent_selected_picture");
		}
		// Only on a fresh start; after recreation the picker opened earlier still delivers its
		// result, so opening it again would stack a second picker.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_GALLERY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
			path = getPath(data.getData());
		}
		// A cancelled pick, an unresolvable uri, a fifth picture or a path already chosen all end
		// with RESULT_CANCELED, and no list is returned.
		if (path != null && selectedPicture.size() < MAX_PICTURES && !selectedPicture.contains(path)) {
			selectedPicture.add(path);
			Intent result = new Intent();
			result.putExtra("intent_selected_picture", selectedPicture);
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * File path of a picked image: the file itself for a file uri, else the media store's DATA
	 * column; null when neither is known.
	 */
	private String getPath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
