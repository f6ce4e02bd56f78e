/*
 * Names the server requests. The same value is the first parameter of a RemoteRequestTask and
 * becomes TaskResult.type, which each task's onPostExecute switches on.
 */
package com.brateren;

public enum ServerCommand {

  FindPathInt, FindPathDouble, FindPointByName, AddVertex, AddEdge, getInterestPoints, SendLocation, ReceiveLocation, addInterestPoint, getSchedule, AddRecording, GetShuttle, findPathFromToCurrent, findPathFromToShuttle, BarIlanAuth, GetDataLayer, DeleteInterestPoint, UpdateInterestPoint, findPathNearBy, getSubCategories, getCategoriesNearBy, AddGcm, AddUserLog, ShareLocation, GetCourseNames, FindPathIntShuttle, findPathFromToCurrentShare
}
