/*
 * Debug screen that lists device and phone identifiers from SystemInfoUtils in one TextView, with
 * a button laid over it. Pressing the button asks FileUtils to write MoibleSystemInfo.txt, reads
 * that file back from FileUtils.PATH, shows its contents in place of the device list and hides the
 * button.
 */
package com.valmeza.mike.test;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.SystemInfoUtils;

import java.io.File;

public class TestPhoneSystemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final TextView textView = new TextView(mActivity);
		// Each value follows a label on its own line; the first line is getDeviceID() with no
		// label.
		textView.setText(new StringBuilder(String.valueOf(SystemInfoUtils.getDeviceID())).append("\nUUID=").append(SystemInfoUtils.getMyUUID()).append("\nIMEI=").append(SystemInfoUtils.getDeviceID2())
				.append("\nDeviceType=").append(SystemInfoUtils.getDeviceType()).append("\n本机号码").append(SystemInfoUtils.getPhoneNumber())
				.append("\n软件版本号=").append(SystemInfoUtils.getDeviceSoftwareVersion())
				.append("\n机型=").append(SystemInfoUtils.getDeviceBrandModel())
				.append("\n系统版本号=").append(SystemInfoUtils.getSystemVersion())
				.append("\nWIFIMac地址=").append(SystemInfoUtils.getWIFIMacAddress())
				.append("\nWIFISSID地址=").append(SystemInfoUtils.getWIFISsid())
				.append("\n蓝牙地址=").append(SystemInfoUtils.getBlueToothMACAddress())
				.append("\n混合加密ＩＤ=").append(SystemInfoUtils.getLongPhoneID()).toString());
		setContentView(textView);
		
		final Button btnWrite = new Button(mActivity);
		btnWrite.setText("写文件"+"MoibleSystemInfo.txt");
		btnWrite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FileUtils.getInstance().writeToFile0("MoibleSystemInfo.txt", null);
				String str = FileUtils.getInstance().readFile(new File(FileUtils.PATH+"MoibleSystemInfo.txt"));
				textView.setText(str);
				btnWrite.setVisibility(View.GONE);
			}
		});
		// -2 is WRAP_CONTENT for both sides; addContentView places the button over the TextView
		// rather than replacing it.
		addContentView(btnWrite, new ViewGroup.LayoutParams(-2,-2));
	}
}
