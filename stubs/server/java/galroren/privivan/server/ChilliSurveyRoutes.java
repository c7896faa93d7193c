package galroren.privivan.server;

/** The server stand-in's routes for ChilliSurvey. */
class ChilliSurveyRoutes implements StubServer.Routes {
    @Override
    public String handle(StubServer.Request request) throws Exception {
        return null;
    }
}
