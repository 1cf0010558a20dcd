// Stand-in for Sigmob's WindRewardInfo: a reward's detail.
package com.sigmob.windad.rewardVideo;

public class WindRewardInfo {
}
