/*
 * Shows the home image from the skin image folder and, when the login info holds a company link, a
 * link-styled text that opens that address on tap.
 */
package com.soldelio.showcase.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelio.showcase.app.ShowcaseApp;
import com.soldelio.showcase.cnbeta.R;
import com.soldelio.showcase.utils.DrawableUtils;
import com.soldelio.showcase.utils.FileConsts;

public class HomeFragment extends Fragment {
	private View contentView;
	private ImageView ivHomeMain;
	private TextView tvCompanyLink;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_home, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		ivHomeMain = (ImageView) contentView.findViewById(R.id.iv_home_main);
		tvCompanyLink = (TextView) contentView.findViewById(R.id.tv_home_company_link);
		
		ivHomeMain.setImageDrawable(DrawableUtils.getInstance().getDrawableByInitName("bg-home", FileConsts.SKIN_IMG_DIR_NAME));
		if(!TextUtils.isEmpty(ShowcaseApp.LoginInfo.COMPANY_LINK)){
			// The href is a placeholder; Html.fromHtml only gives the link styling, and the tap is
			// handled by the listener below.
			String companyLink = "<a href=\"#\">"+ ShowcaseApp.LoginInfo.COMPANY_LINK +"</a>";
			tvCompanyLink.setText(Html.fromHtml(companyLink));
			final String openLink;
			if (ShowcaseApp.LoginInfo.COMPANY_LINK.startsWith("http://") || ShowcaseApp.LoginInfo.COMPANY_LINK.startsWith("https://")) {
				openLink = ShowcaseApp.LoginInfo.COMPANY_LINK;
			} else {
				openLink = "http://" + ShowcaseApp.LoginInfo.COMPANY_LINK;
			}
			tvCompanyLink.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					try {
						Uri uri = Uri.parse(openLink);
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);
						getActivity().startActivity(intent);
					} catch(Exception e) {
						WebView wv = new WebView(getActivity());
						wv.loadUrl(openLink);
					}

				}
			});	
		}
		
	}
	
	public void updateLang(){
		
	}
}
