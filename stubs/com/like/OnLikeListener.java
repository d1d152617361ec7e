/*
 * Stand-in for the LikeButton library (com.like). It is not served by any Maven registry reachable
 * here, so this keeps only the listener the app implements, with the library's signatures.
 */
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
