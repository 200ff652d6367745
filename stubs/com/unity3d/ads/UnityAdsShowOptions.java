// Stands in for the Unity Ads SDK's show options; the game passes it empty.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
