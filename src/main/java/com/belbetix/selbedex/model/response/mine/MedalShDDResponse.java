package com.belbetix.selbedex.model.response.mine;

/**
 * The medal shop's list: the same medal beans (MedalShDDResponse.MedalListBean.ListBean).
 */
public class MedalShDDResponse extends MedalDDResponse {
}
