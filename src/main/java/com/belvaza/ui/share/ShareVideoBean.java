package com.belvaza.ui.share;

import java.io.Serializable;

/**
 * Serializable holder for a shared video item, carried by ShareBean; nothing fills it yet.
 */
public class ShareVideoBean implements Serializable {
}
