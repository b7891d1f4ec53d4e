/*
 * Diagnostic screen that lists device identifiers and system details from SystemInfoUtils in a
 * full-screen TextView, with a button layered on top. Tapping the button has FileUtils write
 * MoibleSystemInfo.txt, reads that file back from FileUtils.PATH into the same TextView, and hides
 * the button.
 */
package com.valmeza.mike.activity.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valmeza.mike.activity.base.BaseActivity;
import com.valmeza.mike.util.FileUtils;
import com.valmeza.mike.util.SystemInfoUtils;

import java.io.File;

/**
 * 检测手机配置信息的界面
 */
public class TestPhoneSystemActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TextView textView = new TextView(mActivity);
		String content = SystemInfoUtils.getDeviceID() + "\nUUID="+ SystemInfoUtils.getMyUUID()  
		+ "\nIMEI="+ SystemInfoUtils.getDeviceID2() +"\nDeviceType=" + SystemInfoUtils.getDeviceType() + "\n本机号码" + SystemInfoUtils.getPhoneNumber() 
		+ "\n软件版本号="+SystemInfoUtils.getDeviceSoftwareVersion()+ "\n机型="+SystemInfoUtils.getDeviceBrandModel() + "\n系统版本号=" + SystemInfoUtils.getSystemVersion()
		+ "\nWIFIMac地址="+SystemInfoUtils.getWIFIMacAddress() + "\nWIFISSID地址="+SystemInfoUtils.getWIFISsid() + "\n蓝牙地址="+SystemInfoUtils.getBlueToothMACAddress()
		+ "\n混合加密ＩＤ=" + SystemInfoUtils.getLongPhoneID();
		textView.setText(content);
		// setContentView replaces the layout with the text view, so the button is added afterwards
		// with addContentView, which layers it over the text instead of replacing it.
		setContentView(textView);
		final Button btnWrite = new Button(mActivity);
		btnWrite.setText("写文件MoibleSystemInfo.txt");
		btnWrite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 写文件
				FileUtils.getInstance().writeToFile0("MoibleSystemInfo.txt", null);
				textView.setText(FileUtils.getInstance().readFile(new File(FileUtils.PATH + "MoibleSystemInfo.txt")));
				// Hidden after one tap, so the file is written at most once per screen instance.
				btnWrite.setVisibility(View.GONE);
			}
		});
		addContentView(btnWrite, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
	}

	
}
