// Stand-in for Play In-App Review's ReviewInfo: the ticket needed to launch a review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
