package com.valmeza.mike.activity.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.Result;
import com.valmeza.mike.activity.base.BaseFragment;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a code with the camera, hands the scanned text to the ScannerListener and goes back.
 */
public class ScannerFragment extends BaseFragment implements ZXingScannerView.ResultHandler {

	public interface ScannerListener {
		void onSelected(String result);
	}

	private ScannerListener scannerListener;
	private ZXingScannerView scannerView;

	public void setScannerListener(ScannerListener listener) {
		this.scannerListener = listener;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		scannerView = new ZXingScannerView(getActivity());
		return scannerView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The camera is held only while the fragment is resumed.
		scannerView.setResultHandler(this);
		scannerView.startCamera();
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
	}

	@Override
	public void handleResult(Result result) {
		if (scannerListener != null) {
			scannerListener.onSelected(result.getText());
		}
		handleBack();
	}
}
