/*
 * Extends CloseableTabbedPaneListener without declaring any methods of its own.
 */
package com.huawei.dc.adapter.swimap.iview.templates.tabbedpane;

import com.swimap.iview.templates.tabbedpane.CloseableTabbedPaneListener;

public interface DCCloseableTabbedPaneListener extends CloseableTabbedPaneListener {

}
