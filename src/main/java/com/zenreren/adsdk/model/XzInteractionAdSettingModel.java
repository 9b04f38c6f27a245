/*
 * Ad request settings for interaction ads, adding nothing to the base.
 */
package com.zenreren.adsdk.model;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

public class XzInteractionAdSettingModel extends XzBaseAdSettingModel {
}
