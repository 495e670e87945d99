/*
 * Repository whose constructor accepts a feedback data source but never stores it.
 */
package app.data.source.remote

import app.data.source.remote.OnItemClickListener.FeedbackRemoteDataSource

class SplashRepository constructor(splashRemoteDataSource: FeedbackRemoteDataSource)
