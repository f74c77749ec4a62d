package app.data.model.openvidu

class SubmitPollData
