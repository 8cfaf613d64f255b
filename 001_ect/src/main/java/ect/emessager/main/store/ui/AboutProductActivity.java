/*
 * Builds a tabbed product page whose tabs depend on the app's package name. The TabHost is set up
 * with the group's LocalActivityManager. For each known package, a set of parallel arrays (tag,
 * label, background, content view id) drives one loop that inflates an indicator and adds a tab.
 * The main and esms packages get super and free tabs, and the email package gets super, elite,
 * public and free; each branch hides two fixed layouts. The first tab is then selected and the
 * purchase and detail buttons are wired.
 */
package ect.emessager.main.store.ui;

import android.app.ActivityGroup;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import ect.emessager.serve.AppDrawables;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;
import ect.emessager.serve.ResStrings;
import ect.emessager.serve.utils.DeviceInfo;

public class AboutProductActivity extends ActivityGroup {

	/**
	 * Set to this in onCreate and used for the package-name lookups.
	 */
	Context context;

	private View eliteTab;
	private View freeTab;
	private View publicTab;
	private View superTab;
	private LinearLayout superLayout;
	private LinearLayout freeLayout;
	private LinearLayout eliteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(LayoutIds.about_product);
			TabHost tabHost = (TabHost) findViewById(IdResources.tab_host);
		// setup must run before any addTab call; passing the LocalActivityManager also lets tabs
		// host activity content.
		tabHost.setup(getLocalActivityManager());

		// Only these three exact package names add tabs; any other name adds none before
		// setCurrentTab(0).
		if (DeviceInfo.getPackageName(context).equals("ect.emessager.main")) {
			// The five arrays are parallel: index i of each describes tab i, so all must keep the
			// same length and order. Here index 0 is the super tab, with main_super_tab as its
			// content.
			String[] tabSpecIds = { "super", "free" };
			int[] strIds = { ResStrings.super_product, ResStrings.free_product };
			// The tab fields only seed the array; the loop overwrites each slot with a newly
			// inflated indicator, and the fields themselves are not assigned.
			View[] tabs = { superTab, freeTab };
			int[] drawableIds = { AppDrawables.tab_super_bg, AppDrawables.tab_free_bg };
			int[] tabContentIds = { IdResources.main_super_tab, IdResources.main_free_tab };

			// This package hides the super and free layouts, and its tabs show the main_* content
			// views.
			superLayout =(LinearLayout)findViewById(IdResources.super_layout);
			superLayout.setVisibility(View.GONE);
			freeLayout = (LinearLayout)findViewById(IdResources.free_layout);
			freeLayout.setVisibility(View.GONE);
			
			for (int i = 0; i < tabs.length; i++) {
				// Inflating with a null parent means the indicator root gets no layout params from
				// a container; the TabWidget sizes it when it is added.
				tabs[i] = LayoutInflater.from(this).inflate(LayoutIds.product_tab_indicator, null);
				TextView tabText = (TextView) tabs[i].findViewById(IdResources.tab_text);
				tabText.setBackgroundResource(drawableIds[i]);
				tabText.setText(strIds[i]);
				// The content id must name a view inside the TabHost's content frame, and the tag
				// string identifies the tab.
				tabHost.addTab(tabHost.newTabSpec(tabSpecIds[i]).setIndicator(tabs[i]).setContent(tabContentIds[i]));
			}
		} else if (DeviceInfo.getPackageName(context).equals("ect.emessager.esms")) {
			
			// Same two tabs as the main package, but with esms_* content views; here the elite and
			// super layouts are hidden.
			String[] tabSpecIds = { "super", "free" };
			int[] strIds = { ResStrings.super_product, ResStrings.free_product };
			View[] tabs = { superTab, freeTab };
			int[] drawableIds = { AppDrawables.tab_super_bg, AppDrawables.tab_free_bg };
			int[] tabContentIds = { IdResources.esms_super_tab, IdResources.esms_free_tab };

			eliteLayout = (LinearLayout)findViewById(IdResources.elite_layout);
			eliteLayout.setVisibility(View.GONE);
			superLayout =(LinearLayout)findViewById(IdResources.super_layout);
			superLayout.setVisibility(View.GONE);
			
			for (int i = 0; i < tabs.length; i++) {
				tabs[i] = LayoutInflater.from(this).inflate(LayoutIds.product_tab_indicator, null);
				TextView tabText = (TextView) tabs[i].findViewById(IdResources.tab_text);
				tabText.setBackgroundResource(drawableIds[i]);
				tabText.setText(strIds[i]);
				tabHost.addTab(tabHost.newTabSpec(tabSpecIds[i]).setIndicator(tabs[i]).setContent(tabContentIds[i]));
			}
		} else if (DeviceInfo.getPackageName(context).equals("ect.emessager.email")) {
			// Four tabs in this branch, with super at index 0.
			String[] tabSpecIds = { "super", "elite", "public", "free" };
			int[] strIds = { ResStrings.super_product, ResStrings.elite_product, ResStrings.public_product, ResStrings.free_product };
			View[] tabs = { superTab, eliteTab, publicTab, freeTab };
			int[] drawableIds = { AppDrawables.tab_super_bg, AppDrawables.tab_elite_bg, AppDrawables.tab_public_bg, AppDrawables.tab_free_bg };
			int[] tabContentIds = { IdResources.email_super_tab, IdResources.email_elite_tab, IdResources.email_public_tab, IdResources.email_free_tab };
			
			// This package hides the elite and free layouts and uses the email_* tab views as
			// content.
			eliteLayout = (LinearLayout)findViewById(IdResources.elite_layout);
			eliteLayout.setVisibility(View.GONE);
			freeLayout = (LinearLayout)findViewById(IdResources.free_layout);
			freeLayout.setVisibility(View.GONE);
			for (int i = 0; i < tabs.length; i++) {
				tabs[i] = LayoutInflater.from(this).inflate(LayoutIds.product_tab_indicator, null);
				TextView tabText = (TextView) tabs[i].findViewById(IdResources.tab_text);
				tabText.setBackgroundResource(drawableIds[i]);
				tabText.setText(strIds[i]);
				tabHost.addTab(tabHost.newTabSpec(tabSpecIds[i]).setIndicator(tabs[i]).setContent(tabContentIds[i]));
			}
		}

		// Index 0 is the super tab in every branch that adds tabs.
		tabHost.setCurrentTab(0);
		setupButtons();
	}

	/**
	 * Called at the end of onCreate, after setContentView, because both buttons are looked up in
	 * this activity's own layout.
	 */
	protected void setupButtons() {
		((Button)findViewById(IdResources.purchase_button)).setOnClickListener(new AboutProductClickListener(this));
		((Button)findViewById(IdResources.detail_button)).setOnClickListener(new ProductTabDetailListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
