package server;

/**
 * Part of the backend stand-in (see ApiServer): the account, user and misc paths (/login, /auth, /userinfo, /reddot, /coin, ...).
 */
class AccountPaths {

	static void register(ApiServer server) {
	}
}
