package com.calsazo.education.fragment;

import github.chenupt.dragtoplayout.DragTopLayout;

/**
 * Nearly collapsed (below 10%), the header gives way to the solid bar with the teacher's name;
 * otherwise the transparent bar over the background image is shown.
 */
final class TeacherDragListener implements DragTopLayout.PanelListener {
	final TeacherDetailNewFragment fragment;

	TeacherDragListener(TeacherDetailNewFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onPanelStateChanged(DragTopLayout.PanelState panelState) {
	}

	@Override
	public final void onSliding(float ratio) {
		// Below 0.1 the panel is nearly collapsed. The style is set on every slide step, not only
		// when the ratio crosses that mark.
		fragment.setTopBarStyle(ratio < 0.1);
	}

	@Override
	public final void onRefresh() {
	}
}
