package server;

/**
 * Part of the backend stand-in (see ApiServer): the accounting paths (/accounting, /review, /credit, /backup, /analysis/get_rank).
 */
class AccountingPaths {

	static void register(ApiServer server) {
	}
}
