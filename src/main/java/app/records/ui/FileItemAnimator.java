package app.records.ui;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the file and record lists.
 */
public class FileItemAnimator extends DefaultItemAnimator {
}
