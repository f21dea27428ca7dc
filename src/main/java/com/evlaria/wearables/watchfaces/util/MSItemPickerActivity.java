/*
 * Item picker for one watch-face setting, whose reads and writes all go through
 * MSWatchFaceFactory.
 */
package com.evlaria.wearables.watchfaces.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.solrerio.common.ui.activity.ItemPickerActivity;

public class MSItemPickerActivity extends ItemPickerActivity
{
    @Override protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// Runs after the superclass call, preselecting the stored element for the inherited
    	// watchFaceConfigId and settingType.
    	setCurrentItem(MSWatchFaceFactory.getStyleElement(watchFaceConfigId, settingType));
    }

	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Repeats the preselection whenever a new intent arrives.
		setCurrentItem(MSWatchFaceFactory.getStyleElement(watchFaceConfigId, settingType));		
	}
	
	@Override
	protected Bitmap generatePreview()
	{
		return MSWatchFaceFactory.getInstance(watchFaceConfigId).getPreviewScreenshot(true);
	}

	@Override
	protected void setOption(int optionIndex) 
	{
		// optionIndex selects from settingElements, and the chosen element is stored through the
		// factory.
		MSWatchFaceFactory.setStyleElement(watchFaceConfigId, settingType, settingElements.get(optionIndex), this);
	}
}
