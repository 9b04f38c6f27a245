/*
 * Ad request settings for content page ads, adding nothing to the base.
 */
package com.zenreren.adsdk.model.content;

import com.zenreren.adsdk.model.base.XzBaseAdSettingModel;

public class XzContentPageAdSettingModel extends XzBaseAdSettingModel {
}
