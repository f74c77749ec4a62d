package app.data.model.grow.videos

import app.data.model.base.BaseResponseModel

class VideoTemplates : BaseResponseModel()
