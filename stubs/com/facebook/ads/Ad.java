// Stands in for the Facebook Audience Network SDK's Ad interface (com.facebook.ads.Ad).
package com.facebook.ads;

public interface Ad {
}
