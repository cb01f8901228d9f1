package server;

/**
 * Part of the backend stand-in (see ApiServer): the job board, audit, evaluation and pay-talk paths (/getjob, /jobadd, /job, /collection, /report, /audit, /judge, /pakon).
 */
class JobPaths {

	static void register(ApiServer server) {
	}
}
