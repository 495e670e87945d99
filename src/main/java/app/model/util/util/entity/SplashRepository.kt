package app.model.util.util.entity

typealias SplashRepository = common.data.service.status.model.SplashRepository
