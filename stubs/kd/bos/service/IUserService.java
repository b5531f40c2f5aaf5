// Stand-in for the host platform: the user service that a filter condition may use.
package kd.bos.service;

public interface IUserService {
}
