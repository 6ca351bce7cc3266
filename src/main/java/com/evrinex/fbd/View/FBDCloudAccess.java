/*
 * Shows a cloud login screen with sign-in, manage-account and back buttons and a clickable
 * forgot-password link. The sign-in state comes from GetConnectionStatus, which returns false, so
 * the sign-in button starts with the sign-in label and blue background. Manage opens the account
 * link in a viewer activity, and back closes the current activity through AppManager.
 */
package com.evrinex.fbd.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.fbd.activities.R;
import com.evrinex.fbd.services.AppManager;

public class FBDCloudAccess extends LinearLayout {
	
	private boolean m_bSigned = false;
	private Button m_SignBtn = null;
	private Button m_ManageBtn = null;
	private Button m_BackBtn = null;
	private TextView m_ForgotPassTv = null;
	private Context m_context = null;
	
	public FBDCloudAccess(Context context){
		super(context);
		m_context = context;
		initialize();
	}
	
	public boolean isSigned(){
		return m_bSigned;
	}
	
	private boolean GetConnectionStatus(){
		
		return false;
	}
	
	private void initialize(){
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a root, so its own layout params are not applied before addView.
		View cloudAccessView = inflater.inflate(R.layout.cloud_login, null);
		addView(cloudAccessView);
		
		m_SignBtn = cloudAccessView.findViewById(R.id.btn_login);
		m_ManageBtn = cloudAccessView.findViewById(R.id.btn_manage);
		m_BackBtn = cloudAccessView.findViewById(R.id.cloud_btback);
		
		// Builds an HTML anchor whose target is the account link string and whose text is the
		// forgot-password string. LinkMovementMethod below makes it clickable.
		String link = String.format(
				"<a href = %s>%s</a>",
				m_context.getString(R.string.cloud_account_link),
				m_context.getString(R.string.cloud_fogotpass));
		m_ForgotPassTv = cloudAccessView.findViewById(R.id.tvForgotPass);
		m_ForgotPassTv.setText(Html.fromHtml(link));
		m_ForgotPassTv.setMovementMethod(LinkMovementMethod.getInstance());
		
		m_bSigned = GetConnectionStatus();
		
		// A signed-in state shows the sign-out label on a red background; otherwise the sign-in
		// label on blue.
		if(!m_bSigned){
			m_SignBtn.setText(R.string.cloud_signin);
			m_SignBtn.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.btn_blue));
		}
		else{
			m_SignBtn.setText(R.string.cloud_signout);
			m_SignBtn.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.btn_red));
		}
		m_SignBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	connect();
            }
        });
        m_ManageBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	manageAccount();
            }
        });
        m_BackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	back();
            }
        });
	}
	
	/**
	 * Re-applies the label and background for the current m_bSigned; it never changes m_bSigned
	 * itself.
	 */
	private void connect(){
		if(!m_bSigned){
			m_SignBtn.setText(R.string.cloud_signin);
			m_SignBtn.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.btn_blue));
		}
		else{
			m_SignBtn.setText(R.string.cloud_signout);
			m_SignBtn.setBackgroundDrawable(m_context.getResources().getDrawable(R.drawable.btn_red));
		}
	}
	
	public void manageAccount(){
		String url = m_context.getString(R.string.cloud_account_link);
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		// Starts the activity from the view's context, so that context must be able to start
		// activities.
		m_context.startActivity(i);
	}
	
	public void back(){
		AppManager.getInstance().finishCurrentActivity();
	}
}
