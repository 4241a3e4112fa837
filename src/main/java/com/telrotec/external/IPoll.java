/*
 * Declares poll calls, such as listing current and past polls, reading one poll's details and
 * saving a vote by string id; IRpcMobile extends this interface.
 */
package com.telrotec.external;

import java.util.List;

/**
 * Интерфейс метода для голосований.
 */
public interface IPoll {
	public PollDetails getPollDetails(String id);
	public List<Poll> getPolls();
	public List<Poll> getPollsHistory();
	public int saveVote(String id, String vote);
	@Deprecated
	public String createPoll(Poll poll, PollDetails answer);
	@Deprecated
	public void fakePoll(PollVote vote);
	public String requestCert(String certCrypt); // для запроса центру сертификатов
}
