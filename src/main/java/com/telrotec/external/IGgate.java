package com.telrotec.external;

/**
 * Package-private. IRpcMobile declares the same checkVersion signature, so one method satisfies
 * both.
 */
interface IGgate {
	// Получение версии шлюза
	public Integer checkVersion(String system);
}
