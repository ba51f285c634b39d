/*
 * Reports an item being selected or deselected by its own position and its parent's position.
 */
package com.tornetix.utils;

public interface SelectionCallback {
     void onItemSelected(int position,int parentPosition);
     void onItemDeSelected(int position,int parentPosition);
}
