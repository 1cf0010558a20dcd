package com.vallaria.ad.main;

/** A host's hand on a native ad's clicks. */
public interface IAdClick {
}
