/*
 * A marker type that declares no members.
 */
package com.lannevel.union.sdk;

public interface UnionRewardVideoAd {
}
