package services

/** Named only by the uncalled case 20 of app.dispatch.TaskDispatcher: the service it hands out. */
interface AppService
