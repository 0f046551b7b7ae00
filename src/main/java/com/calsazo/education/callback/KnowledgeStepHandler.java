/*
 * Handles one step of the knowledge picker. A usable list is wrapped in a KnowledgeResultWithType
 * tagged with the step, and every failure, whether parse, status or network, gives the listener
 * the step as an Integer.
 */
package com.calsazo.education.callback;

import com.calsazo.education.model.KnowledgeResultWithType;

/**
 * 知识点选择的一步：成功回调带上步骤编号的 KnowledgeResultWithType，失败回调步骤编号
 */
final class KnowledgeStepHandler extends GsonHandler<KnowledgeResultWithType.ItemList> {
	final int step;

	KnowledgeStepHandler(KnowledgePointRequestTask owner, int step) {
		super(owner, KnowledgeResultWithType.ItemList.class, null);
		this.step = step;
	}

	@Override
	void handle(KnowledgeResultWithType.ItemList items) {
		// A null model, a non-zero status or a missing result all fail with the step number.
		if (items != null && items.status == 0 && items.result != null) {
			KnowledgeResultWithType model = new KnowledgeResultWithType();
			model.type = step;
			model.originModels = items;
			owner.listener.onSuccess(model);
		} else {
			owner.listener.onFailure(step);
		}
	}

	@Override
	Object networkFailure() {
		return step;
	}
}
