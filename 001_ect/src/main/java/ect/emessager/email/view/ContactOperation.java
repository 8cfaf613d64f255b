package ect.emessager.email.view;

/**
 * Ordinals follow declaration order: DELETE is 0 and ADD is 1.
 */
enum ContactOperation {

	DELETE, // 删除
	ADD; // 添加

}
